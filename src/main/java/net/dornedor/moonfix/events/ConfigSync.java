package net.dornedor.moonfix.events;

import net.mcreator.nomoon.configuration.ConfigConfiguration;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class ConfigSync {

	// Initial Config load
	@SubscribeEvent
	public static void onWorldLoad(LevelEvent.Load event) {
		// Client levels are skipped, so only server-side variables are written here.
		if (event.getLevel() instanceof ServerLevel level) {
			applyConfigToWorld(level);
			applyFailMoonLogic(level);
		}
	}

    // Config watcher, live config listener inside the *SERVER* only
    
	@SubscribeEvent
	public static void onConfigReload(ModConfigEvent.Reloading event) {
		// Reloads of other mods' configs are ignored.
		if (!event.getConfig().getModId().equals("no_moon"))
			return;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// There is no server while on the client main menu, so there are no levels to update.
		if (server == null)
			return;

		// Every dimension gets the values, not only the overworld.
		for (ServerLevel level : server.getAllLevels()) {
			applyConfigToWorld(level);
			applyFailMoonLogic(level);
		}
	}

	// Apply all config values to WorldVariables
    
	private static void applyConfigToWorld(ServerLevel level) {
		NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(level);
		
		vars.Hard_Mode = ConfigConfiguration.HARD_MODE_CF.get();
		// The multiplier is derived from the flag rather than read from config: 1.5 when hard mode
		// is on, else 1.0.
		vars.Hard_Mode_Multipler = vars.Hard_Mode ? 1.5 : 1.0;
		vars.Hard_Mode_All_The_Way = false;

		vars.Destruction = ConfigConfiguration.DESTRUCTION_CF.get();
		vars.Boating = ConfigConfiguration.BOATING_CF.get();
		vars.Corruption_CF = ConfigConfiguration.CORRUPTION_CF.get();

		vars.Event_Frequency = ConfigConfiguration.EVENT_FREQUENCY_CF.get();
		vars.Event_Frequency_Small = ConfigConfiguration.EVENTS_PER_A_DAY_CF.get();

		vars.World_Stabilizer = ConfigConfiguration.WORLD_STABILIZER_CF.get();

		// Chaotic nights (values come from CFG)
		vars.Chaotic_Night_Toggle = ConfigConfiguration.CHAOTIC_NIGHTS_CF.get();
		vars.Chaotic_Night_Chance = ConfigConfiguration.CHAOTIC_NIGHT_CHANCE_CF.get();

		vars.Slowpoke_Mode = ConfigConfiguration.SLOWPOKE_CF.get();
		
		vars.Fast_Event = ConfigConfiguration.FAST_EVENT_CF.get();
		vars.TBS_Mode = ConfigConfiguration.TBS_MODE_CF.get();
		vars.toggle_nothing_left = ConfigConfiguration.TOGGLE_NOTHING_LEFT_CF.get();
		vars.Disable_Random_Structures = ConfigConfiguration.DISABLE_RANDOM_STRUCTURES_CF.get();

		vars.Lower_Performance = ConfigConfiguration.LOW_PERFORMANCE_CF.get();
		vars.Live_Reaction = ConfigConfiguration.LIVE_REACTION_CF.get();

		vars.Crash = ConfigConfiguration.CRASH_CF.get();

		// This is inverted: Reduce_Chase_Length is true when the config option is false.
		vars.Reduce_Chase_Length = !ConfigConfiguration.REDUCE_CHASE_LENGTH_CF.get();

		vars.Banning = true; // Always handled inside fail_moon
		vars.syncData(level);
	}

	// Fail Moon logic (ALWAYS applied AFTER config)
	
	private static void applyFailMoonLogic(ServerLevel level) {

		// This must run after applyConfigToWorld, because it overwrites the values just read from
		// config.
		NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(level);

		// Fail Moon detector
		if (level.getSeed() == -586457135L)
			vars.fail_moon = true;
		
		if (vars.fail_moon) {
			vars.Fast_Event = true;
			vars.Hard_Mode = true;
			vars.TBS_Mode = false;
			vars.toggle_nothing_left = false;
			vars.Disable_Random_Structures = false;
			vars.Boating = false;

			// Corruption is always ON
			vars.Corruption_CF = true;

			vars.World_Stabilizer = false;

			// Banning follows the config
			vars.Banning = ConfigConfiguration.BAN_CF.get();
			// And increase the chaotic night chance, if needed
			// The chance is a percentage (TimeEvents divides by 100), so fail moon guarantees at
			// least 10%. A config value of 25 stays 25.
			vars.Chaotic_Night_Chance = Math.max(ConfigConfiguration.CHAOTIC_NIGHT_CHANCE_CF.get(), 10);

		}

		vars.syncData(level);
	}
}
