// Stand-in for Minecraft's CompoundTag: named doubles, booleans and strings, written to and read
// from a binary stream.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putDouble(String key, double value) { values.put(key, value); }

    /** 0 when absent. */
    public double getDouble(String key) { return values.get(key) instanceof Double value ? value : 0; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean value && value; }
    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }
    public boolean contains(String key) { return values.containsKey(key); }

    /**
     * The layout differs from NBT: an entry count comes first, each key comes before its type id,
     * and no end tag follows.
     */
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            if (entry.getValue() instanceof Double value) {
                out.writeByte(6);
                out.writeDouble(value);
            } else if (entry.getValue() instanceof Boolean value) {
                out.writeByte(1);
                out.writeBoolean(value);
            } else {
                out.writeByte(8);
                out.writeUTF((String) entry.getValue());
            }
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int i = in.readInt(); i > 0; i--) {
            String key = in.readUTF();
            byte type = in.readByte();
            tag.values.put(key, type == 6 ? (Object) in.readDouble() : type == 1 ? (Object) in.readBoolean() : in.readUTF());
        }
        return tag;
    }
}
