// Stand-in for Minecraft's Entity, with Forge's capabilities and persistent data.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {

    public final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final Level level;
    private double x, y, z;
    private RemovalReason removalReason;
    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** The rotation is not kept. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // The side is ignored and the value is found by capability alone, unlike Forge, which
        // passes the side to the entity's capability providers.
        Object value = capabilities.get(capability);
        return value == null ? LazyOptional.empty() : LazyOptional.of((T) value);
    }

    public CompoundTag getPersistentData() { return persistentData; }
    public RemovalReason getRemovalReason() { return removalReason; }

    /** Takes the entity out of its level, as a death or an unloading chunk does. */
    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    public enum RemovalReason { KILLED, UNLOADED_TO_CHUNK }
}
