// Stand-in for Forge's ServerLifecycleHooks: the running server, or null; posts the stop event.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

/**
 * handleServerAboutToStart only stores the server and posts no event, unlike Forge, which also
 * posts ServerAboutToStartEvent.
 */
public class ServerLifecycleHooks {

    private static MinecraftServer currentServer;
    public static MinecraftServer getCurrentServer() { return currentServer; }
    public static void handleServerAboutToStart(MinecraftServer server) { currentServer = server; }
    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
