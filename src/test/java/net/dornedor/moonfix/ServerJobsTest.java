/*
 * Starts a dedicated-server Host per test and checks the target's world variables after config
 * loads and reloads, after time-driven events, and after the scheduler that replaces the cancelled
 * world tick. It also calls the natural-spawn condition procedures directly. Times are set with
 * setTime just before the tick of interest; each host.tick posts server, level and player tick
 * events in that order. A level's variables and the config values are static or shared across the
 * process. For that reason the AfterEach resets the common options, and tests that flip a static
 * flag set it back themselves.
 */
package net.dornedor.moonfix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;
import net.dornedor.moonfix.NewBehaviours.AdministratorSpawnController;
import net.mcreator.nomoon.configuration.ClientConfiguration;
import net.mcreator.nomoon.configuration.ConfigConfiguration;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.mcreator.nomoon.network.NoMoonModVariables.WorldVariables;
import net.mcreator.nomoon.procedures.FastFootstepsNaturalEntitySpawningConditionProcedure;
import net.mcreator.nomoon.procedures.Player101NaturalEntitySpawningConditionProcedure;
import net.mcreator.nomoon.procedures.TheAdminastratorNaturalEntitySpawningConditionProcedure;
import net.mcreator.nomoon.procedures.WorldTickProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/** Config, time events, scheduler, spawn conditions and client options on a dedicated server. */
class ServerJobsTest {

    @TempDir
    Path world;
    Host host;

    /**
     * Each seed gets its own folder, w plus the seed, and the overworld's world variables come
     * back for direct checks and edits.
     */
    private WorldVariables start(long seed) throws Exception {
        host = Host.start(Dist.DEDICATED_SERVER, seed, world.resolve("w" + seed));
        return WorldVariables.get(host.overworld);
    }

    @AfterEach
    void stop() {
        host.stop();
        // These config values outlive the Host, so they return to their defaults after every test.
        ConfigConfiguration.HARD_MODE_CF.set(false);
        ConfigConfiguration.MORE_HUNTS_CF.set(false);
    }

    private NoMoonModVariables.PlayerVariables playerAt(double x, double y, double z) {
        return host.addPlayer(host.overworld, x, y, z).getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    @Test
    void levelLoadCopiesConfigIntoEveryLevel() throws Exception {
        // The option is set before the start, so the level-load copy sees it in every level.
        ConfigConfiguration.HARD_MODE_CF.set(true);
        start(1);
        for (ServerLevel level : host.server.getAllLevels()) {
            WorldVariables vars = WorldVariables.get(level);
            // Hard mode brings its derived values along: chase reduction, banning and boating on,
            // a 1.5 multiplier and a chaotic-night chance of 5.
            assertTrue(vars.Hard_Mode && vars.Reduce_Chase_Length && vars.Banning && vars.Boating && !vars.fail_moon);
            assertEquals(1.5, vars.Hard_Mode_Multipler);
            assertEquals(5, vars.Chaotic_Night_Chance);
        }
    }

    @Test
    void failMoonOverridesConfig() throws Exception {
        // This one seed turns on fail_moon, whose fixed settings win over the config: hard mode
        // with a multiplier of 1.0, a chance of 10, and boating, banning and TBS mode off.
        WorldVariables vars = start(-586457135L);
        assertTrue(vars.fail_moon && vars.Hard_Mode && vars.Fast_Event && vars.Corruption_CF);
        assertFalse(vars.Boating || vars.Banning || vars.TBS_Mode);
        assertEquals(10, vars.Chaotic_Night_Chance);
        assertEquals(1.0, vars.Hard_Mode_Multipler);
    }

    @Test
    void configReloadReappliesOnlyForTheTargetsConfigWhileServerRuns() throws Exception {
        WorldVariables vars = start(1);
        ConfigConfiguration.HARD_MODE_CF.set(true);
        // A reload of another mod's config posted on the target's bus must leave the variables as
        // they were.
        ModList.get().getModContainerById("no_moon").orElseThrow().getEventBus()
                .post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, new ForgeConfigSpec(), "othermod")));
        assertFalse(vars.Hard_Mode);

        // A reload of the target's own config reapplies it to every level while the server runs.
        host.reloadConfig("no_moon");
        for (ServerLevel level : host.server.getAllLevels()) assertEquals(1.5, WorldVariables.get(level).Hard_Mode_Multipler);

        // With fail_moon set, the reapply keeps the fail_moon overrides, so boating stays off.
        vars.fail_moon = true;
        host.reloadConfig("no_moon");
        assertFalse(vars.Boating);

        // Once the server has stopped, a reload changes nothing, and Hard_Mode keeps its earlier
        // true.
        host.stop();
        ConfigConfiguration.HARD_MODE_CF.set(false);
        host.reloadConfig("no_moon");
        assertTrue(vars.Hard_Mode);
        // A running host is restarted so the AfterEach has one to stop.
        host = Host.start(Dist.DEDICATED_SERVER, 1, world.resolve("again"));
    }

    @Test
    void timeEventsCountdownAndDailyReset() throws Exception {
        WorldVariables vars = start(1);
        // The countdown is not done after the first of these two ticks and is done after the
        // second.
        host.setTime(157498);
        host.tick(1);
        assertFalse(vars.Countdown_Done);
        host.tick(1);
        // Started by the time events, then taken up by the scheduler in the same tick.
        assertTrue(vars.Countdown_Done && vars.Countdown_Activated && !vars.Spawn_Countdown);

        // Day 7 plus 5000 ticks falls in the window where the daily reset runs.
        host.setTime(7 * 24000 + 5000);
        vars.No_Stars = vars.Chaotic_Night = vars.Nothing_left_Once = true;
        host.tick(1);
        // The reset clears the night flags, turns on the bright sun and the talk flag, and records
        // day 7.
        assertFalse(vars.No_Stars || vars.Chaotic_Night || vars.Nothing_left_Once);
        assertTrue(vars.Bright_Sun && vars.Nothing_left_Talk);
        assertEquals(7, vars.Day_Counter);
        vars.No_Stars = true;
        // A second tick on the same day does not reset again, so a flag set after the reset
        // survives.
        host.tick(1);
        assertTrue(vars.No_Stars);
        // A night slept through puts the day time a day ahead of the game time: one reset, not one a tick.
        host.overworld.getLevelData().dayTime = 8 * 24000;
        host.tick(2);
        vars.No_Stars = true;
        host.tick(1);
        assertTrue(vars.No_Stars);
    }

    @Test
    void chaoticNightRollByChanceAndDay() throws Exception {
        WorldVariables vars = start(1);
        NoMoonModVariables.PlayerVariables player = playerAt(0.5, 64, 0.5);
        vars.Chaotic_Night_Chance = 100;
        // The scheduler sets Day_Counter at the end of each tick, after the time events have read it.
        host.setTime(5 * 24000 + 13998);
        // Day 5 is too early, so even a 100% chance makes no attempt.
        host.tick(2);
        assertFalse(vars.Chaotic_Night_Attempted);

        host.setTime(6 * 24000 + 13998);
        host.tick(2);
        // On day 6 the attempt succeeds, picks a type from 1 to 4, turns off the bright sun and
        // puts the player's texture value at 1.0.
        assertTrue(vars.Chaotic_Night_Attempted && vars.Chaotic_Night_Coming && !vars.Bright_Sun);
        assertTrue(vars.Chaotic_Night_Type >= 1 && vars.Chaotic_Night_Type <= 4);
        assertEquals(1.0, player.Change_Texture);
        assertFalse(vars.Chaotic_Night);
        // The night itself begins one tick after it is marked as coming.
        host.tick(1);
        assertTrue(vars.Chaotic_Night);

        vars.Chaotic_Night = vars.Chaotic_Night_Coming = false;
        // With a 0% chance the night is still marked as attempted, but nothing comes and the
        // texture stays at 0.
        vars.Chaotic_Night_Chance = 0;
        player.Change_Texture = 0;
        host.setTime(8 * 24000 + 13999);
        host.tick(1);
        assertTrue(vars.Chaotic_Night_Attempted);
        assertFalse(vars.Chaotic_Night_Coming);
        assertEquals(0, player.Change_Texture);
    }

    @Test
    void bloodMoonRedSunAndRareSky() throws Exception {
        WorldVariables vars = start(1);
        vars.Blood_moon_Chance = 100;
        // At a 100% chance the roll at 13000 sets both the blood moon and the red moon.
        host.setTime(5 * 24000 + 12998);
        host.tick(2);
        assertTrue(vars.Blood_Moon && vars.Red_Moon);
        // By 99 ticks into the next day both moons have been cleared.
        host.setTime(6 * 24000 + 99);
        host.tick(1);
        assertFalse(vars.Blood_Moon || vars.Red_Moon);
        // One roll a night, at 13000: a night joined after it gets none.
        host.setTime(6 * 24000 + 13000);
        host.tick(999);
        assertFalse(vars.Blood_Moon);
        host.setTime(6 * 24000 + 99);

        // Red_Countdown at dawn starts the red sun in place of the bright sun.
        vars.Red_Countdown = true;
        host.tick(1);
        assertTrue(vars.Red_Sun_Start && !vars.Bright_Sun);
        vars.Rare_Sky = true;
        // At 12000 the sun events end: the red sun, rare sky and rare face clear, and the bright
        // and big sun come on.
        host.setTime(6 * 24000 + 11999);
        host.tick(1);
        assertFalse(vars.Red_Sun_Start || vars.Rare_Sky || vars.Rare_Face);
        assertTrue(vars.Bright_Sun && vars.BIG_SUN);

        // One roll of 0.5% a dawn: over 20 dawns a rare sky stays rare.
        vars.Red_Countdown = false;
        int rareSkies = 0;
        for (int day = 10; day < 30; day++) {
            // Each pass starts one tick before a dawn and runs 252 ticks, enough to pass that
            // dawn's one roll.
            host.setTime(day * 24000 - 1);
            host.tick(252);
            if (vars.Rare_Sky) rareSkies++;
            vars.Rare_Sky = false;
        }
        assertTrue(rareSkies < 4, rareSkies + " rare skies in 20 dawns");
    }

    @Test
    void schedulerAdvancesEveryLevelInPlaceOfTheCancelledWorldTick() throws Exception {
        start(1);
        WorldVariables nether = WorldVariables.get(host.server.getLevel(Level.NETHER));
        nether.Loading = true;
        nether.Loading_Frame = 29;
        // Called directly, the world tick procedure is cancelled and does not advance the
        // cave-noise counter.
        WorldTickProcedure.execute(host.overworld);
        assertEquals(0, WorldVariables.get(host.overworld).Random_Cave_Noise_Tick);

        // Three ticks from 23997 end on 24000, so every level counts day 1 and three steps of each
        // counter.
        host.setTime(24000 - 3);
        host.tick(3);
        for (ServerLevel level : host.server.getAllLevels()) {
            WorldVariables vars = WorldVariables.get(level);
            assertEquals(3, vars.Random_Cave_Noise_Tick);
            assertEquals(3, vars.Error_Spawn_Tick);
            assertEquals(1, vars.Day_Counter);
        }
        // The nether's loading frame started at 29 and reads 1 after the three ticks.
        assertEquals(1, nether.Loading_Frame);
    }

    @Test
    void daylightRuleForcedBackOnAfter10000Calls() throws Exception {
        WorldVariables vars = start(1);
        GameRules rules = host.overworld.getLevelData().getGameRules();
        rules.getRule(GameRules.RULE_DAYLIGHT).set(false, host.server);
        // While the rule is off, time stays at 0 for 9999 ticks, and the 10000th turns the rule
        // back on.
        host.tick(9999);
        assertFalse(rules.getBoolean(GameRules.RULE_DAYLIGHT));
        assertEquals(0, host.overworld.getDayTime());
        host.tick(1);
        assertTrue(rules.getBoolean(GameRules.RULE_DAYLIGHT));
        host.tick(1);
        // One tick after daylight returns, the freeze counter is back at 0.
        assertEquals(0, vars.Freeze_Time_Tick);
    }

    @Test
    void disappearHuntAndErrorSystem() throws Exception {
        WorldVariables vars = start(1);
        host.tick(1);
        assertFalse(vars.Disappear_Hunt);
        // A soul hunt brings the disappear hunt with it, unless the more-hunts option is on.
        vars.Soul_Hunt = true;
        host.tick(1);
        assertTrue(vars.Disappear_Hunt);
        ConfigConfiguration.MORE_HUNTS_CF.set(true);
        host.tick(1);
        assertFalse(vars.Disappear_Hunt);

        // The first-time error flag starts the error spawn within one tick and clears itself.
        vars.Error_Code_First_Time = true;
        host.tick(1);
        assertTrue(vars.Error_Spawn && !vars.Error_Code_First_Time);
        // Nine error codes have built up 5999 ticks after the start, and the hunt begins on the
        // following tick.
        host.tick(5998);
        assertEquals(9, vars.Error_Code_Count);
        assertFalse(vars.Error_Hunt);
        host.tick(1);
        assertTrue(vars.Error_Hunt);
        // Once it has started, the error hunt stays on even after the count is reset.
        vars.Error_Code_Count = 0;
        host.tick(1);
        assertTrue(vars.Error_Hunt);
    }

    @Test
    void fastFootstepsSpawnCondition() throws Exception {
        start(1);
        // The player stands at x 100 and y 64, and the condition fails until the player's
        // big-event marker names this event.
        NoMoonModVariables.PlayerVariables player = playerAt(100, 64, 0);
        assertFalse(FastFootstepsNaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 20, 0));
        player.Big_Event_Has_Played = "FastFootstepsNCSurfaceEventProcedure";
        assertTrue(FastFootstepsNaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 20, 0));
        // Spawning at x -200 puts the player 300 blocks away in x.
        assertFalse(FastFootstepsNaturalEntitySpawningConditionProcedure.execute(host.overworld, -200, 64, 0), "no player in the 350 box");
        // At x 90 the player is only 10 blocks away in x, at the same height, so the spot is too
        // close.
        assertFalse(FastFootstepsNaturalEntitySpawningConditionProcedure.execute(host.overworld, 90, 64, 0), "player in the 64 box");
        // At y 20 the player is 44 blocks above the spawn spot, so x 100 is not too close.
        assertTrue(FastFootstepsNaturalEntitySpawningConditionProcedure.execute(host.overworld, 100, 20, 0), "closeness checked at spawn height");
        player.Player_In_Cave = true;
        assertFalse(FastFootstepsNaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 20, 0));
    }

    @Test
    void player101SpawnCondition() throws Exception {
        WorldVariables vars = start(1);
        // Here the marker must name the Player101 event instead.
        NoMoonModVariables.PlayerVariables player = playerAt(100, 64, 0);
        assertFalse(Player101NaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 64, 0));
        player.Big_Event_Has_Played = "Player101NCEventProcedure";
        assertTrue(Player101NaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 64, 0));
        assertFalse(Player101NaturalEntitySpawningConditionProcedure.execute(host.overworld, -200, 64, 0), "no player in the 325 box");
        // Measured at the surface, x 100 is the player's own spot even though the spawn's y is 20,
        // so it is too close.
        assertFalse(Player101NaturalEntitySpawningConditionProcedure.execute(host.overworld, 100, 20, 0), "closeness checked at surface height");
        // Either the void-spawn flag or a disappear hunt blocks this spawn on its own.
        vars.No_Void_Spawn = true;
        assertFalse(Player101NaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 64, 0));
        vars.No_Void_Spawn = false;
        vars.Disappear_Hunt = true;
        assertFalse(Player101NaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 64, 0));
    }

    @Test
    void adminSpawnConditionFollowsController() throws Exception {
        start(1);
        assertFalse(TheAdminastratorNaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 64, 0));
        AdministratorSpawnController.ALLOW_ADMIN_SPAWN = true;
        assertTrue(TheAdminastratorNaturalEntitySpawningConditionProcedure.execute(host.overworld, 0, 64, 0));
        // The controller flag is static and is set back so later tests start closed.
        AdministratorSpawnController.ALLOW_ADMIN_SPAWN = false;
    }

    @Test
    void clientOptionsReadTheirDefaultsOnDedicatedServer() throws Exception {
        start(1);
        ServerPlayer player = host.addPlayer(host.overworld, 0.5, 64, 0.5);
        // On a dedicated server the client options keep their defaults whatever is set, while the
        // common hard-mode option follows its set value.
        ClientConfiguration.CHASE_EFFECTS_CF.set(false);
        ClientConfiguration.NO_ESCAPE_CF.set(true);
        ConfigConfiguration.HARD_MODE_CF.set(true);
        host.tick(1);
        assertTrue(player.getPersistentData().getBoolean("chase_effects"));
        assertFalse(player.getPersistentData().getBoolean("no_escape"));
        assertTrue(player.getPersistentData().getBoolean("hard_mode"));
    }
}
