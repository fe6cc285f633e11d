// Stand-in for the target mod's client config: the eight client options.
package net.mcreator.nomoon.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfiguration {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<Boolean> CHASE_EFFECTS_CF = BUILDER.define("chase_effects", true),
            CHAT_DISABLED_CF = BUILDER.define("chat_disabled", false), DISPLAY_STATIC_CF = BUILDER.define("display_static", true),
            FLASHING_LIGHTS_CF = BUILDER.define("flashing_lights", true), FORCE_REACTION_CF = BUILDER.define("force_reaction", false),
            SUN_WARNINGS_CF = BUILDER.define("sun_warnings", true), WINDOW_MANAGER_CF = BUILDER.define("window_manager", true),
            NO_ESCAPE_CF = BUILDER.define("no_escape", false);
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
