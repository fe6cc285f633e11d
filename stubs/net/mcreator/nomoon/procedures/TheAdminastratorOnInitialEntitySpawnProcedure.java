// Stand-in for the target mod's procedure run when the administrator first spawns: it marks the
// entity in its persistent data.
package net.mcreator.nomoon.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class TheAdminastratorOnInitialEntitySpawnProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) entity.getPersistentData().putBoolean("initial_spawn", true);
    }
}
