/*
 * Cancels every call to a WorldTickProcedure method whose name starts with execute at its head, so
 * that procedure's body never runs.
 */
package net.dornedor.moonfix.mixin;

import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.mcreator.nomoon.procedures.WorldTickProcedure")
public class CancelWorldTickMixin {

    @Inject(method = "execute*", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cancelWorldTick(LevelAccessor world, CallbackInfo ci) {
        ci.cancel();
    }
}
