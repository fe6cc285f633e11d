package net.dornedor.moonfix.events;

import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TimeEvents {

	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		if (!(event.level instanceof ServerLevel level))
			return;

		if (event.phase != TickEvent.Phase.END)
			return;

		NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(level);

		long absoluteTime = level.getGameTime();
		// Example: game time 157500 is day 6, time 13500.
		long time = absoluteTime % 24000;
		// Days by day time, as the scheduler counts Day_Counter, so a night slept through resets once.
		long day = level.getDayTime() / 24000;

		// Start the countdown once, after the world passes tick 157500
        if (absoluteTime >= 157500L && !vars.Countdown_Done && !vars.Spawn_Countdown) {
            vars.Spawn_Countdown = true;
            vars.Countdown_Done = true;
            vars.syncData(level);
        }

        // Reset daily values when the day counter changes
        if (day != vars.Day_Counter) {
        	vars.Chaotic_Night = false;
        	vars.Chaotic_Night_Coming = false;
        	vars.Chaotic_Night_Attempted = false;
        	vars.Bright_Sun = true;
        	vars.BIG_SUN = true;
        	vars.Nothing_left_Spawn = true;
        	vars.No_Stars = false;
            vars.Nothing_left_Once = false;
            vars.Nothing_left_Chat_Message = 0;
            vars.Nothing_left_Message_Count = 0;
            vars.Nothing_Left_Chatting = false;
            vars.Nothing_left_Talk = true;
        }

		// Activate chaotic night if it was already rolled (the roll below runs from 14000)
        if (time >= 14000 && vars.Chaotic_Night_Coming) {
            vars.Chaotic_Night = true;
        }

        // Only roll chaotic night once per night: FIRST check IF "Chaotic_Night" FALSE
        if (time >= 14000 && time <= 14250) {
            vars.Bright_Sun = false;
            vars.BIG_SUN = false;

            if (!vars.Chaotic_Night && !vars.Chaotic_Night_Attempted && vars.Day_Counter >= 6) {
                // Example: a chance of 10 gives 0.10.
                double chance = vars.Chaotic_Night_Chance / 100.0;
                if (Math.random() < chance) {

                    // nextInt(1, 5) gives 1 to 4. Types 1 and 2 leave Chaotic_Night_Multipler at
                    // whatever value it already has.
                    vars.Chaotic_Night_Type = ThreadLocalRandom.current().nextInt(1, 5);
                    // Types 3 and 4 get a higher multiplier
                    if (vars.Chaotic_Night_Type == 3.0) {
                        vars.Chaotic_Night_Multipler = 5.0;
                    }
                    if (vars.Chaotic_Night_Type == 4.0) {
                        vars.Chaotic_Night_Multipler = 7.5;
                    }

                    vars.Chaotic_Night_Coming = true;

                    // Trigger the texture change on the players in this level
                    level.players().forEach(player ->
                        player.getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                        	capability.Change_Texture = 1.0;
                        	capability.syncPlayerVariables(player);
                        })
                    );
                } else {
                    vars.Chaotic_Night_Coming = false;
                }

                // Mark this night as rolled
                vars.Chaotic_Night_Attempted = true;
            }
        }
        
        // End the blood moon at dawn
        if (time < 1000 && vars.Blood_Moon) {
            vars.Blood_Moon = false;
            vars.Red_Moon = false;
            vars.Blood_Fog_Transparent = 0.0;
        }
        
        // Blood Moon planning
        if (time == 13000) {
            // Rolled once per night, at 13000.
            if (!vars.Blood_Moon && vars.Blood_moon_Chance > 0 && vars.Day_Counter >= 5) {
                if (!vars.Chaotic_Night && !vars.Chaotic_Night_Coming && !vars.Rare_Sky
                        && !vars.Red_Sun_Start) {
                    double chance = vars.Blood_moon_Chance / 100;
                    if (Math.random() < chance) {
                        vars.Blood_Moon = true;
                        vars.Red_Moon = true;
                        vars.Blood_Fog_Transparent = 0;
                    }
                }
            }
        }
        
        // Red sun end and start detection
        if (time >= 12000 && vars.Red_Sun_Start) {
            vars.Red_Sun_Start = false;
            vars.Red_Overlay_Frame = 0.0;
            vars.Bright_Sun = true;
            vars.BIG_SUN = true;
        }
        // The red sun check comes before rare sky, so a red sun started at this dawn blocks the
        // rare sky roll below.
        if (time >= 0 && time <= 250) {
        	if (!vars.Red_Sun_Start && vars.Day_Counter >= 3 && !vars.Blood_Moon && !vars.Red_Moon 
                    && !vars.Rare_Sky && !vars.Chaotic_Night && !vars.Chaotic_Night_Coming) {
                if (vars.Red_Countdown) {
                    vars.Red_Sun_Start = true;
                    vars.Red_Overlay_Frame = 0.0;
                    vars.Bright_Sun = false;
                    vars.BIG_SUN = false;
                }
            }
        }
        
        // Rare face sky detection
        if (time >= 12000 && vars.Rare_Sky) {
            vars.Rare_Sky = false;
            vars.Rare_Face = false;
            vars.Bright_Sun = true;
            vars.BIG_SUN = true;
        }
        if (time == 250) {
            if (!vars.Rare_Sky && vars.Day_Counter >= 10 && !vars.Blood_Moon && !vars.Red_Sun_Start 
                && !vars.Chaotic_Night && !vars.Chaotic_Night_Coming) {
                // chance roll
                double chance = 0.005; // 0.5% chance
                // Rolled once per dawn, at 250, after the day counter has caught up.
                if (Math.random() < chance) {
                    vars.Rare_Sky = true;
                    vars.Rare_Face = true;
                    vars.Bright_Sun = false;
                    vars.BIG_SUN = false;
                }
            }
        }

        // Synced on every server tick of every server level.
        vars.syncData(level);
	}

}
