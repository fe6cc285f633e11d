// Stand-in for Minecraft's WorldBorder: the default border, 29999984 blocks out from the centre.
package net.minecraft.world.level.border;

public class WorldBorder {

    private static final double RADIUS = 29999984;
    public double getMinX() { return -RADIUS; }
    public double getMinZ() { return -RADIUS; }
    public double getMaxX() { return RADIUS; }
    public double getMaxZ() { return RADIUS; }
}
