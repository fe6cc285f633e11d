// Stand-in for Minecraft's BlockState: air, a solid block or a fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public class BlockState {

    public static final BlockState AIR = new BlockState(true, false);
    public static final BlockState STONE = new BlockState(false, false);
    public static final BlockState WATER = new BlockState(false, true);

    private final boolean air;
    private final FluidState fluid;

    private BlockState(boolean air, boolean fluid) {
        this.air = air;
        this.fluid = new FluidState(!fluid);
    }

    public boolean isAir() { return air; }
    public FluidState getFluidState() { return fluid; }
}
