// Stand-in for Minecraft's client: the singleton with its level, player and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public Player player;
    private final Window window = new Window(854, 480, 2);

    public static Minecraft getInstance() { return INSTANCE; }
    public void setLevel(Level level) { this.level = level; }
    public Window getWindow() { return window; }
}
