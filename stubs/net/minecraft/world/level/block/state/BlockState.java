// Stand-in for Minecraft's BlockState: air, a solid block or a fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public class BlockState {

    public static final BlockState AIR = new BlockState(false), STONE = new BlockState(false), WATER = new BlockState(true);

    private final FluidState fluid;

    private BlockState(boolean fluid) { this.fluid = new FluidState(!fluid); }
    public FluidState getFluidState() { return fluid; }
}
