// Stand-in for Minecraft's server: an overworld and a nether sharing one level data, and the
// player list.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(long seed, Path world) {
        LevelData levelData = new LevelData();
        // Only the overworld and the nether are made, unlike Minecraft, whose server also has the
        // End.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER))
            levels.put(key, new ServerLevel(this, key, levelData, seed, world.resolve(key.location().path())));
    }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
}
