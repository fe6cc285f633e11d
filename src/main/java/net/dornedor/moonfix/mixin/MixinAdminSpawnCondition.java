/*
 * Replaces the Administrator spawn condition so it returns AdministratorSpawnController's static
 * ALLOW_ADMIN_SPAWN flag, ignoring world and position. Spawning therefore follows whatever that
 * flag holds at the moment of each check.
 */
package net.dornedor.moonfix.mixin;

import net.dornedor.moonfix.NewBehaviours.AdministratorSpawnController;
import net.mcreator.nomoon.procedures.TheAdminastratorNaturalEntitySpawningConditionProcedure;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(TheAdminastratorNaturalEntitySpawningConditionProcedure.class)
public abstract class MixinAdminSpawnCondition {

    /**
     * @reason control admin spawn state
     */
    @Overwrite(remap = false)
    public static boolean execute(LevelAccessor world, double x, double y, double z) {
        return AdministratorSpawnController.ALLOW_ADMIN_SPAWN;
    }
}
