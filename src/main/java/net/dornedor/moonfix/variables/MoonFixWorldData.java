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
     * The keys here must match those written in m_7176_.
     */
    public static MoonFixWorldData load(CompoundTag tag) {
        MoonFixWorldData data = new MoonFixWorldData();
        data.AdminSpawnTimer = tag.m_128459_("AdminSpawnTimer");
        data.AdminSpawnTarget = tag.m_128459_("AdminSpawnTarget");
        data.AdminUnloaded = tag.m_128471_("AdminUnloaded");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128347_("AdminSpawnTimer", AdminSpawnTimer);
        tag.m_128347_("AdminSpawnTarget", AdminSpawnTarget);
        tag.m_128379_("AdminUnloaded", AdminUnloaded);
        return tag;
    }

    public static MoonFixWorldData get(ServerLevel world) {
        return world.m_8895_().m_164861_(
                MoonFixWorldData::load,
                MoonFixWorldData::new,
                "moonfix_world_data"
        );
    }

    /**
     * Only calls m_77762_. Nothing is sent to clients here.
     */
    public void sync(ServerLevel world) {
        m_77762_();
    }
}
