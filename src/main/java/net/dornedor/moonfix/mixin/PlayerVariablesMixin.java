/*
 * Limits syncPlayerVariables to one send per game tick for each PlayerVariables instance; calls
 * for entities that are not server players pass straight through. A repeat call in the same tick
 * is cancelled and stored in MoonFixServerCache.pendingSyncs under this instance. A sync that goes
 * through removes that entry.
 */
package net.dornedor.moonfix.mixin;

import net.dornedor.moonfix.util.MoonFixServerCache;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NoMoonModVariables.PlayerVariables.class)
public class PlayerVariablesMixin {

    // Per player, so one player's sync does not suppress another's in the same tick
    @Unique
    private long moonfix$lastSyncTick = -1;

    @Inject(method = "syncPlayerVariables", at = @At("HEAD"), cancellable = true, remap = false)
    private void moonfix$throttlePlayerSync(Entity entity, CallbackInfo ci) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        long now = player.serverLevel().getGameTime();
        if (now == moonfix$lastSyncTick) {
            // The stored lambda captures the same entity, so replaying it later syncs the same
            // player.
            MoonFixServerCache.pendingSyncs.put(this, () -> ((NoMoonModVariables.PlayerVariables) (Object) this).syncPlayerVariables(entity));
            ci.cancel();
            return;
        }

        moonfix$lastSyncTick = now;
        MoonFixServerCache.pendingSyncs.remove(this);
    }
}
