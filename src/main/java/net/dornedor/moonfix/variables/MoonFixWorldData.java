package net.dornedor.moonfix.variables;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MoonFixWorldData extends SavedData {

    public double AdminSpawnTimer = 0.0;
    public double AdminSpawnTarget = 0.0;
    // True while the administrator last left the level by having its chunk unloaded.
    public boolean AdminUnloaded = false;


    /**
     * The keys here must match those written in save.
     */
    public static MoonFixWorldData load(CompoundTag tag) {
        MoonFixWorldData data = new MoonFixWorldData();
        data.AdminSpawnTimer = tag.getDouble("AdminSpawnTimer");
        data.AdminSpawnTarget = tag.getDouble("AdminSpawnTarget");
        data.AdminUnloaded = tag.getBoolean("AdminUnloaded");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag) {
        tag.putDouble("AdminSpawnTimer", AdminSpawnTimer);
        tag.putDouble("AdminSpawnTarget", AdminSpawnTarget);
        tag.putBoolean("AdminUnloaded", AdminUnloaded);
        return tag;
    }

    public static MoonFixWorldData get(ServerLevel world) {
        return world.getDataStorage().computeIfAbsent(
                MoonFixWorldData::load,
                MoonFixWorldData::new,
                "moonfix_world_data"
        );
    }

    /**
     * Only calls setDirty. Nothing is sent to clients here.
     */
    public void sync(ServerLevel world) {
        setDirty();
    }
}
