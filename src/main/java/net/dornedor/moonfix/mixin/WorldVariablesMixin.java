/*
 * Throttles WorldVariables.syncData on server levels; calls for other levels pass through. A call
 * in the same game tick as the last accepted sync, or in the tick right after it, is cancelled and
 * not held for later.
 */
package net.dornedor.moonfix.mixin;

import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NoMoonModVariables.WorldVariables.class)
public class WorldVariablesMixin {

    // Per level, since all levels share the same game time
    @Unique
    private long moonfix$lastSync = -1;

    @Inject(
            method = "syncData",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void moonfix$throttleSync(LevelAccessor world, CallbackInfo ci) {

        if (!(world instanceof ServerLevel server)) {
            return;
        }

        long now = server.getGameTime();

        // E.g. after a sync accepted at tick 100, calls at 100 and 101 are dropped and the next
        // one goes through at 102 or later. If syncData is called every tick, it therefore goes
        // through every second tick.
        if (now == moonfix$lastSync || now == moonfix$lastSync + 1) {
            ci.cancel();
            return;
        }

        moonfix$lastSync = now;
    }
}
