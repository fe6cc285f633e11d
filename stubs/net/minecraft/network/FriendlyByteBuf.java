// Stand-in for Minecraft's FriendlyByteBuf: bytes written, then read back in the same order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

/**
 * Reads see only the bytes written before the first read, unlike Minecraft's buffer, where later
 * writes stay readable.
 */
public class FriendlyByteBuf {

    private interface Io<T> {
        T run() throws IOException;
    }

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(written);
    private DataInputStream in;

    private <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
        return in;
    }

    public void writeInt(int value) {
        io(() -> { out.writeInt(value); return null; });
    }

    public int readInt() { return io(() -> in().readInt()); }

    /** A tag, or null. */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        return io(() -> {
            out.writeBoolean(tag != null);
            if (tag != null) tag.write(out);
            return this;
        });
    }

    public CompoundTag readNbt() { return io(() -> in().readBoolean() ? CompoundTag.read(in()) : null); }
}
