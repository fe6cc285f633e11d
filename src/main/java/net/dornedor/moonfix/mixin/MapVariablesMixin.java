package net.dornedor.moonfix.mixin;

import net.dornedor.moonfix.util.MoonFixServerCache;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NoMoonModVariables.MapVariables.class)
public class MapVariablesMixin {

    /**
     * Static, so one timestamp is shared by every MapVariables instance and level. Only the first
     * sync per game tick goes through; a later one is held and sent on a later tick.
     */
    @Unique
    private static long moonfix$lastMapSync = -1;

    @Inject(method = "syncData", at = @At("HEAD"), cancellable = true, remap = false)
    private void moonfix$throttleMapSync(LevelAccessor world, CallbackInfo ci) {
        // Syncs from non-server worlds are never throttled.
        if (!(world instanceof ServerLevel level)) {
            return;
        }

        long now = level.getGameTime();
        if (now == moonfix$lastMapSync) {
            MoonFixServerCache.pendingSyncs.put(this, () -> ((NoMoonModVariables.MapVariables) (Object) this).syncData(world));
            ci.cancel();
            return;
        }

        moonfix$lastMapSync = now;
        MoonFixServerCache.pendingSyncs.remove(this);
    }
}
