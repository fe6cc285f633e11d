// Stand-in for the target mod's natural spawn condition of this entity: it always allows.
package net.mcreator.nomoon.procedures;

import net.minecraft.world.level.LevelAccessor;

public class FastFootstepsNaturalEntitySpawningConditionProcedure {

    public static boolean execute(LevelAccessor world, double x, double y, double z) { return true; }
}
