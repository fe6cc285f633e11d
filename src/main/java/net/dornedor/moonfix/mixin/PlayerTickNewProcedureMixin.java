package net.dornedor.moonfix.mixin;

import net.mcreator.nomoon.configuration.ClientConfiguration;
import net.mcreator.nomoon.procedures.PlayerTickNewProcedure;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.forgespi.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects every ConfigValue.get() inside execute, so all config reads in that method pass
 * through here.
 */
@Mixin(PlayerTickNewProcedure.class)
public class PlayerTickNewProcedureMixin {

    /**
     * Intercepts the config reads in execute and, on non-client distributions,
     * returns the default values of the ClientConfiguration options.
     * All other config values are read as usual.
     */
    @Redirect(
            method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraftforge/common/ForgeConfigSpec$ConfigValue;get()Ljava/lang/Object;"
            ),
            remap = false
    )
    private static <T> T moonfix$overrideClientConfig(ForgeConfigSpec.ConfigValue<T> value) {

        // On a client distribution, keep original behaviour
        if (Environment.get().getDist().isClient()) {
            return value.get();
        }

        // Server-side: only hijack the ClientConfiguration checks
        if (value == ClientConfiguration.CHASE_EFFECTS_CF) {
            // Chase effects -> force default
            return (T) ClientConfiguration.CHASE_EFFECTS_CF.getDefault();
        }
        // Matching is by identity with these static fields. A client option that is not listed is
        // read from the config as usual.
        if (value == ClientConfiguration.CHAT_DISABLED_CF) {
            // Chat disabled -> force default
            return (T) ClientConfiguration.CHAT_DISABLED_CF.getDefault();
        }
        // The unchecked cast relies on each default having the option's value type.
        if (value == ClientConfiguration.DISPLAY_STATIC_CF) {
            // Static display -> force default
            return (T) ClientConfiguration.DISPLAY_STATIC_CF.getDefault();
        }
        // On a non-client distribution, defaults come from the spec, so they don't depend on a
        // loaded config file.
        if (value == ClientConfiguration.FLASHING_LIGHTS_CF) {
            // Flashing lights -> force default
            return (T) ClientConfiguration.FLASHING_LIGHTS_CF.getDefault();
        }
        if (value == ClientConfiguration.FORCE_REACTION_CF) {
            // Forced reactions -> force default
            return (T) ClientConfiguration.FORCE_REACTION_CF.getDefault();
        }
        if (value == ClientConfiguration.SUN_WARNINGS_CF) {
            // Sun warnings -> force default
            return (T) ClientConfiguration.SUN_WARNINGS_CF.getDefault();
        }
        if (value == ClientConfiguration.WINDOW_MANAGER_CF) {
            // Window managers -> force default
            return (T) ClientConfiguration.WINDOW_MANAGER_CF.getDefault();
        }
        if (value == ClientConfiguration.NO_ESCAPE_CF) {
            // No escape -> force default
            return (T) ClientConfiguration.NO_ESCAPE_CF.getDefault();
        }

        // Any other config value stays unchanged
        return value.get();
    }
}
