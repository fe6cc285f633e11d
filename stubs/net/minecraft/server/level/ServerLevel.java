// Stand-in for Minecraft's ServerLevel: a level of a running server, with its seed and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData, long seed, Path folder) {
        super(dimension, false, levelData, RandomSource.create(seed + dimension.hashCode()));
        this.server = server;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    public MinecraftServer getServer() { return server; }
    public long getSeed() { return seed; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /**
     * Players below y -64, at or above 320, or outside the border are missed, unlike Minecraft,
     * which lists all the level's players.
     */
    public List<ServerPlayer> players() {
        return getEntitiesOfClass(ServerPlayer.class, new AABB(getWorldBorder().getMinX(), getMinBuildHeight(), getWorldBorder().getMinZ(),
                getWorldBorder().getMaxX(), getMaxBuildHeight(), getWorldBorder().getMaxZ()), player -> true);
    }
}
