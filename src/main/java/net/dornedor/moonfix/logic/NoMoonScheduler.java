/*
 * Advances timers and latches stored in each loaded level's NoMoonModVariables.WorldVariables once
 * per call, and turns them into spawn, event and effect flags. The loop visits every level from
 * server.getAllLevels() and runs the same numbered sections in order for each. Later sections
 * therefore see values that earlier ones changed in the same call. Most timers add a random 1–2 or
 * 2–3 per call and fire when they pass a threshold, so the wait varies. Flags such as
 * Disappear_Hunt are read elsewhere, for example by Player101SpawnConditionMixin, and each level's
 * variables are synced at the end of its pass.
 */
package net.dornedor.moonfix.logic;

import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.nomoon.configuration.ConfigConfiguration;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

public class NoMoonScheduler {

    public static void tick(MinecraftServer server) {

        for (ServerLevel world : server.getAllLevels()) {

            NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(world);

            long worldTime = world.getDayTime();
            // Whole days from the level's day time, e.g. 50000 / 24000 = 2; the day-change section
            // compares this with Day_Counter.
            long dayCount = worldTime / 24000L;

            // =========================
            // 1. LOADING SCREEN
            // =========================
            if (vars.Loading) {
                // Cycles the frame through 1..31: 30 becomes 31, and 31 wraps to 1.
                vars.Loading_Frame = vars.Loading_Frame > 30 ? 1 : vars.Loading_Frame + 1;
            }

            // =========================
            // 2. BILLY SPAWN
            // =========================
            if (vars.Command_Shattered && !vars.Billy_Spawn) {
                // nextInt(1, 3) yields 1 or 2, so reaching 55000 takes between 27500 and 55000
                // calls.
                vars.Billy_Spawn_Tick += ThreadLocalRandom.current().nextInt(1, 3);

                if (vars.Billy_Spawn_Tick >= 55000) {
                    vars.Billy_Spawn = true;
                    // Resetting keeps the count from carrying over; the block stays idle while
                    // Billy_Spawn is true.
                    vars.Billy_Spawn_Tick = 0;

                    // The debug message goes to every player on the server, not just those in this
                    // level.
                    if (vars.DEBUG_MODE && world.getServer() != null) {
                        world.getServer().getPlayerList()
                                .broadcastSystemMessage(Component.literal("Billy can spawn"), false);
                    }
                }
            }

            // =========================
            // 3. DARK SPAWN
            // =========================
            if (!vars.Spawn_Dark) {
                // Adds 1 or 2 per call, so the 150000 threshold is reached after 75000 to 150000
                // calls.
                vars.Dark_Tick += ThreadLocalRandom.current().nextInt(1, 3);

                if (vars.Dark_Tick >= 150000) {
                    vars.Spawn_Dark = true;
                    vars.Dark_Tick = 0;
                }
            }

            // =========================
            // 4. TERMINAL FALL
            // =========================
            if (vars.The_Void_Killed && !vars.Terminal_Landed) {
                // Counts up without a cap; nothing in this method resets it.
                vars.Terminal_Fall_Tick += ThreadLocalRandom.current().nextInt(1, 3);
            }

            // =========================
            // 5. CAVE NOISE
            // =========================
            if (!vars.Random_Cave_Noise_Spawn) {
                vars.Random_Cave_Noise_Tick += 1;

                // Hard mode sets the flag on the first call whatever the count is, and the count
                // is not reset when the flag is set.
                if (vars.Random_Cave_Noise_Tick >= 35000 || vars.Hard_Mode) {
                    vars.Random_Cave_Noise_Spawn = true;
                }
            }

            // =========================
            // 6. TIME FREEZE CONTROL
            // =========================
            if (!world.getLevelData().getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
                // Counts consecutive calls while the daylight rule is off. Turning the rule on
                // resets the count to 0.
                vars.Freeze_Time_Tick += 1;
            } else {
                vars.Freeze_Time_Tick = 0;
            }

            // After 10000 consecutive calls with the daylight rule off, the rule is switched back
            // on; on the next call the else branch above resets the count to 0.
            if (vars.Freeze_Time_Tick >= 10000) {
                world.getLevelData().getGameRules()
                        .getRule(GameRules.RULE_DAYLIGHT)
                        .set(true, server);
            }

            // =========================
            // 7. EVENT SYSTEM
            // =========================
            if (!vars.No_Void_Spawn) {

                // Yields 2 or 3.
                int rng = ThreadLocalRandom.current().nextInt(2, 4);
                // Growth scales with the hard-mode multiplier and Countdown; e.g. with both at 1
                // and a maximum of 106000, the event fires after 35334 to 53000 calls.
                vars.Event_Tick += rng * vars.Hard_Mode_Multipler * vars.Countdown;

                if (vars.Event_Tick >= vars.Event_Tick_Max) {
                    vars.Event_Tick = 0;
                    // The new maximum is drawn from 103000 to 109000 inclusive, since nextInt's
                    // upper bound is exclusive.
                    vars.Event_Tick_Max =
                            ThreadLocalRandom.current().nextInt(103000, 109001);

                    // Raises the request flag; this method never clears it.
                    vars.Spawn_Event = true;

                    if (vars.DEBUG_MODE) {
                        server.getPlayerList()
                                .broadcastSystemMessage(Component.literal("Trying to spawn an event"), false);
                    }
                }
            }

            // =========================
            // 8. ADMIN SPAWN
            // =========================
            if (!vars.No_Void_Spawn) {

                int rng = ThreadLocalRandom.current().nextInt(1, 3);
                // Same scaling as the event timer, but with 1 or 2 per call and a maximum drawn
                // from 325000 to 375000 inclusive.
                vars.The_Adminastrator_Tick += rng * vars.Hard_Mode_Multipler * vars.Countdown;

                if (vars.The_Adminastrator_Tick >= vars.The_Adminastrator_Tick_Max) {
                    vars.The_Adminastrator_Tick = 0;
                    vars.The_Adminastrator_Tick_Max =
                            ThreadLocalRandom.current().nextInt(325000, 375001);

                    vars.Spawn_The_Adminastrator = true;
                }
            }

            // =========================
            // 9. SHATTERED LOGIC
            // =========================
            if (vars.The_Shattered_Spawn) {

                int rng;

                // At twilight stage 5 the timer gains 2 or 3 per call instead of 1 or 2, about 1.7
                // times faster on average.
                if (vars.Twilight_Stage == 5) {
                    rng = ThreadLocalRandom.current().nextInt(2, 4);
                } else {
                    rng = ThreadLocalRandom.current().nextInt(1, 3);
                }

                vars.The_Shattered_Tick += rng * vars.Hard_Mode_Multipler;
                // Recomputed on each call, so it turns true once the tick reaches 2250 and stays
                // true until The_Shattered_Spawn is cleared.
                vars.The_Shattered_Truly_Spawn = vars.The_Shattered_Tick >= 2250;

            } else {
                // Clearing both while the spawn flag is off makes the next spawn start counting
                // from zero.
                vars.The_Shattered_Tick = 0;
                vars.The_Shattered_Truly_Spawn = false;
            }

            // =========================
            // 10. MOON TWILIGHT
            // =========================
            if (vars.Moon_Twilight_Phase && vars.Twilight_Stage < 5) {

                // TBS mode slows the stage timer to 0.75 per call.
                vars.Twilight_Stage_Tick += vars.TBS_Mode ? 0.75 : 1;

                if (vars.Twilight_Stage_Tick > vars.Twilight_Stage_Tick_Max) {
                    vars.Twilight_Stage_Tick = 0;

                    // The next stage length is divided by the hard-mode multiplier; e.g. with a
                    // multiplier of 2 it is 23500 to 28500.
                    vars.Twilight_Stage_Tick_Max =
                            ThreadLocalRandom.current().nextInt(47000, 57001)
                                    / vars.Hard_Mode_Multipler;

                    // With fail_moon, an advance adds only 0.25, so four rollovers make one whole
                    // stage. Because 0.25 is exact in binary, the stage still lands exactly on 5
                    // for the == 5 check in the shattered section and the < 5 guard above.
                    vars.Twilight_Stage += vars.fail_moon ? 0.25 : 1;
                }
            }

            // =========================
            // 11. COUNTDOWN
            // =========================
            if (vars.Countdown_Activated) {
                vars.Countdown_Counter += 1;

                if (vars.Countdown >= 14.75) {
                    // Resetting to 1 restores the neutral factor that the event and admin timers
                    // multiply by.
                    vars.Countdown = 1;
                    vars.Countdown_Counter = 0;
                    vars.Countdown_Activated = false;
                }
            }

            // Checked after the countdown block, so a newly activated countdown starts counting on
            // the next call. A request that arrives while a countdown is running stays pending
            // until that countdown ends.
            if (vars.Spawn_Countdown && !vars.Countdown_Activated) {
                vars.Countdown_Activated = true;
                vars.Spawn_Countdown = false;
            }

            // =========================
            // 12. DAY CHANGE
            // =========================
            if (dayCount != vars.Day_Counter) {
                vars.Day_Counter = dayCount;
                // Syncs at once on a day change; the final sync in the same call falls in the same
                // game tick, which WorldVariablesMixin cancels.
                vars.syncData(world);
            }

            // =========================
            // 13. HUNT SYSTEM
            // =========================
            boolean anyHunt =
                    vars.Soul_Hunt ||
                    vars.Truth_Hunt ||
                    vars.Alone_Hunt ||
                    vars.The_Adminastrator_Hunt ||
                    vars.The_Shattered_One ||
                    vars.Error_Hunt ||
                    vars.Dark_Hunt ||
                    vars.Game_Over_One;

            boolean moreHunts = ConfigConfiguration.MORE_HUNTS_CF.get();
            boolean normalAllow = !anyHunt && !vars.Countdown_Activated;

            // True only when the MORE_HUNTS config is off and a hunt or the countdown is active;
            // it is recomputed on every call, so it clears as soon as both conditions end.
            vars.Disappear_Hunt = !(moreHunts || normalAllow);

            // =========================
            // 14. NOTHING LEFT
            // =========================
            if (vars.Nothing_left_Hug_Cooldown < 2000) {
                // The counter stops at 2000, and this method never lowers it.
                vars.Nothing_left_Hug_Cooldown += 1;
            }

            if (vars.Nothing_Left_Hugging && vars.Nothing_left_Hug_Cooldown >= 2000) {
                vars.Nothing_Left_Hugging = false;
            }

            // With the toggle off, spawning is forced off on every call; with it on, spawning is
            // enabled only once the cooldown has reached 2000.
            if (!vars.toggle_nothing_left) {
                vars.Nothing_left_Spawn = false;
            } else if (vars.Nothing_left_Hug_Cooldown >= 2000) {
                vars.Nothing_left_Spawn = true;
            }

            // =========================
            // 15. CHAT SYSTEM
            // =========================
            if (vars.Nothing_Left_Chatting) {
                vars.Nothing_left_Chat_Message += 1;

                // Starting from a count of 0, chat lasts 201 calls before both values are reset.
                if (vars.Nothing_left_Chat_Message > 200) {
                    vars.Nothing_Left_Chatting = false;
                    vars.Nothing_left_Chat_Message = 0;
                }
            }

            // =========================
            // 16. TERMINAL TRIGGER
            // =========================
            if (!vars.Nothing_left_Once && vars.Nothing_left_Terminal > 0) {
                // Latches once; nothing in this method sets it back to false.
                vars.Nothing_left_Once = true;
            }

            // =========================
            // 17. BLOOD MOON FOG
            // =========================
            if (vars.Blood_Moon && vars.Blood_Fog_Transparent < 1) {
                // From 0, the fog reaches full after 400 calls; the clamp catches floating-point
                // overshoot on the last step.
                vars.Blood_Fog_Transparent += 0.0025;

                if (vars.Blood_Fog_Transparent > 1) {
                    vars.Blood_Fog_Transparent = 1;
                }
            }

            // =========================
            // 18. ERROR SYSTEM
            // =========================
            if (!vars.Error_Spawn) {
                vars.Error_Spawn_Tick += 1;

                // Error_Code_First_Time makes the first Error spawn immediate; without it the wait
                // is 45000 calls.
                if (vars.Error_Spawn_Tick >= 45000 || vars.Error_Code_First_Time) {
                    vars.Error_Spawn = true;
                    vars.Error_Spawn_Tick = 0;
                    vars.Error_Code_First_Time = false;
                }
            }

            if (vars.Error_Spawn) {
                // While Error_Spawn holds, every 600th call starts a 20-call flicker and adds one
                // to Error_Code_Count.
                vars.Error_Code_Message_Count += 1;

                if (vars.Error_Code_Message_Count >= 600) {
                    vars.Error_Code_Message_Count = 0;
                    vars.Error_Code_Flicker = true;
                    vars.Error_Code_Count += 1;
                }
            }

            if (vars.Error_Code_Flicker) {
                vars.Error_Code_Tick += 1;

                if (vars.Error_Code_Tick >= 20) {
                    vars.Error_Code_Flicker = false;
                    vars.Error_Code_Tick = 0;
                }
            }

            // The jumpscare flag is cleared here 40 calls after it is set.
            if (vars.Error_Code_Jumpscare) {
                vars.Error_Code_Jumpscare_Tick += 1;

                if (vars.Error_Code_Jumpscare_Tick >= 40) {
                    vars.Error_Code_Jumpscare = false;
                    vars.Error_Code_Jumpscare_Tick = 0;
                }
            }

            // From a count of 0, ten 600-call rounds (6000 calls) start the Error hunt; this
            // method never clears it.
            if (vars.Error_Code_Count >= 10) {
                vars.Error_Hunt = true;
            }

            // =========================
            // FINAL SYNC
            // =========================
            vars.syncData(world);
        }
    }
}
