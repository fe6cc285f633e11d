// Stand-in for Minecraft's ServerPlayer, linked to the in-process client's player when it has one.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    /** The player of the in-process client that plays this one, or null. */
    public Player client;
    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
}
