// Stand-in for Minecraft's Heightmap: the types named here; on the flat stand-in terrain both give
// the first air block above the highest non-air block.
package net.minecraft.world.level.levelgen;

public class Heightmap {

    public enum Types { WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES }
}
