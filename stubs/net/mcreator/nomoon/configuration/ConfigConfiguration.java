// Stand-in for the target mod's common config: the options read here.
package net.mcreator.nomoon.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigConfiguration {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<Boolean> HARD_MODE_CF = BUILDER.define("hard_mode", false),
            DESTRUCTION_CF = BUILDER.define("destruction", true), BOATING_CF = BUILDER.define("boating", true),
            CORRUPTION_CF = BUILDER.define("corruption", false), WORLD_STABILIZER_CF = BUILDER.define("world_stabilizer", false),
            CHAOTIC_NIGHTS_CF = BUILDER.define("chaotic_nights", true), SLOWPOKE_CF = BUILDER.define("slowpoke", false),
            FAST_EVENT_CF = BUILDER.define("fast_event", false), TBS_MODE_CF = BUILDER.define("tbs_mode", false),
            TOGGLE_NOTHING_LEFT_CF = BUILDER.define("toggle_nothing_left", true),
            DISABLE_RANDOM_STRUCTURES_CF = BUILDER.define("disable_random_structures", false),
            LOW_PERFORMANCE_CF = BUILDER.define("low_performance", false), LIVE_REACTION_CF = BUILDER.define("live_reaction", true),
            CRASH_CF = BUILDER.define("crash", false), REDUCE_CHASE_LENGTH_CF = BUILDER.define("reduce_chase_length", false),
            BAN_CF = BUILDER.define("ban", false), MORE_HUNTS_CF = BUILDER.define("more_hunts", false);
    public static final ForgeConfigSpec.ConfigValue<Double> EVENT_FREQUENCY_CF = BUILDER.define("event_frequency", 1.0),
            EVENTS_PER_A_DAY_CF = BUILDER.define("events_per_a_day", 1.0), CHAOTIC_NIGHT_CHANCE_CF = BUILDER.define("chaotic_night_chance", 5.0);
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
