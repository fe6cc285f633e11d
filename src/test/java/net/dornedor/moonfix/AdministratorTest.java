/*
 * Drives a dedicated-server Host through whole 1200-tick passes and checks the administrator
 * cycle: the timer and target in MoonFixWorldData, the spawn itself, and the target's stuck flag
 * in its world variables. Each test starts its own Host on a temporary folder, and the AfterEach
 * stops it, which saves every level's data. Because of that save, a restart on the same folder
 * reads the timers back. spawnsFor gives each terrain case a fresh world and forces the spawn for
 * the first pass. caveAndFluidRules stops each host itself before the next call, since stop() only
 * reaches the last one.
 */
package net.dornedor.moonfix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;
import net.dornedor.moonfix.NewBehaviours.AdministratorSpawnController;
import net.dornedor.moonfix.variables.MoonFixWorldData;
import net.mcreator.nomoon.entity.TheAdministratorEntity;
import net.mcreator.nomoon.network.NoMoonModVariables.WorldVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

/** Administrator timer, spawn and stuck flag. The controller counts overworld ticks in one static counter, so each test runs whole 1200-tick passes. */
class AdministratorTest {

    @TempDir
    Path world;
    Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    private List<TheAdministratorEntity> administrators() {
        // The box spans ten million blocks each way horizontally and a thousand vertically, with a
        // predicate that accepts all, so any administrator the controller placed is found wherever
        // it landed.
        return host.overworld.getEntitiesOfClass(TheAdministratorEntity.class, new AABB(-1e7, -1e3, -1e7, 1e7, 1e3, 1e7), e -> true);
    }

    /** One matured pass after day 15 with a player at the given height over the given terrain; whether an administrator came. */
    private boolean spawnsFor(int surfaceHeight, BlockState surface, double playerY) throws Exception {
        // The folder name joins height, player Y and whether the surface is water, e.g. 64, 40.0
        // and stone give "w6440.0false", so no case reads another case's saved timer.
        host = Host.start(Dist.DEDICATED_SERVER, 1, world.resolve("w" + surfaceHeight + playerY + (surface == BlockState.WATER)));
        host.overworld.surfaceHeight = surfaceHeight;
        host.overworld.surface = surface;
        // 360000 ticks is day 15 in 24000-tick days, the point from which a matured timer may
        // spawn.
        host.setTime(360000);
        host.addPlayer(host.overworld, 0.5, playerY, 0.5);
        // A target of 1200 matures at the end of this single pass, since each pass adds exactly
        // 1200 to the timer.
        MoonFixWorldData.get(host.overworld).AdminSpawnTarget = 1200;
        host.tick(1200);
        // The natural-spawn flag must be closed again after the pass, whether or not an
        // administrator came.
        assertFalse(AdministratorSpawnController.ALLOW_ADMIN_SPAWN);
        return !administrators().isEmpty();
    }

    @Test
    void timerAccumulatesPerPassAndSurvivesRestart() throws Exception {
        host = Host.start(Dist.DEDICATED_SERVER, 1, world);
        host.tick(1200);
        MoonFixWorldData timers = MoonFixWorldData.get(host.overworld);
        // One pass adds exactly 1200, and the first pass draws the target from 48000 up to but not
        // including 72000, two to three days of ticks.
        assertEquals(1200, timers.AdminSpawnTimer);
        assertTrue(timers.AdminSpawnTarget >= 48000 && timers.AdminSpawnTarget < 72000);
        double target = timers.AdminSpawnTarget;
        // Stopping saves the level data that the restart below must read back unchanged.
        host.stop();

        host = Host.start(Dist.DEDICATED_SERVER, 1, world);
        timers = MoonFixWorldData.get(host.overworld);
        assertEquals(1200, timers.AdminSpawnTimer);
        assertEquals(target, timers.AdminSpawnTarget);
        // Matured before day 15: no spawn, and a new cycle begins.
        timers.AdminSpawnTimer = target;
        host.addPlayer(host.overworld, 0.5, 64, 0.5);
        host.tick(1200);
        // The timer resets to 0 even though no spawn was allowed, so a premature maturity still
        // starts a new cycle.
        assertEquals(0, timers.AdminSpawnTimer);
        assertTrue(administrators().isEmpty());
    }

    @Test
    void maturedTimerSpawnsAdministratorAwayFromPlayer() throws Exception {
        host = Host.start(Dist.DEDICATED_SERVER, 1, world);
        host.setTime(360000);
        host.addPlayer(host.overworld, 0.5, 64, 0.5);
        WorldVariables vars = WorldVariables.get(host.overworld);
        // Both values are preset so the test can see the spawn clear the flag and zero the
        // counter.
        vars.Spawn_The_Adminastrator = true;
        vars.The_Adminastrator_Tick = 100000;
        MoonFixWorldData.get(host.overworld).AdminSpawnTarget = 1200;
        host.tick(1200);

        TheAdministratorEntity admin = administrators().get(0);
        double distance = Math.hypot(admin.getX() - 0.5, admin.getZ() - 0.5);
        // The horizontal distance from the player at x 0.5, z 0.5 must fall between 98 and 151
        // blocks, and the height must be 65 on this default terrain.
        assertTrue(distance > 98 && distance < 151, "distance " + distance);
        assertEquals(65, admin.getY());
        assertTrue(admin.getPersistentData().getBoolean("initial_spawn"));
        assertTrue(vars.The_Adminastrator_One && vars.The_Administrator_First_Encounter);
        assertFalse(vars.Spawn_The_Adminastrator);
        // Zeroed at the spawn; the scheduler has added one step since.
        assertTrue(vars.The_Adminastrator_Tick <= 2);
        assertEquals(0, MoonFixWorldData.get(host.overworld).AdminSpawnTimer);
    }

    @Test
    void caveAndFluidRules() throws Exception {
        // The player at Y 40 is under a surface at 64, so this counts as a cave below Y 55 and no
        // spawn may happen.
        assertFalse(spawnsFor(64, BlockState.STONE, 40), "under stone below Y 55");
        host.stop();
        assertTrue(spawnsFor(64, BlockState.STONE, 60), "under stone at Y 55 or above");
        host.stop();
        // A surface at 30 is below the player at 40, so the sky is open and the Y 55 rule does not
        // apply.
        assertTrue(spawnsFor(30, BlockState.STONE, 40), "under open sky below Y 55");
        host.stop();
        assertFalse(spawnsFor(64, BlockState.WATER, 64), "every surface spot is fluid");
    }

    @Test
    void stuckFlagClearedButLiveAdministratorKept() throws Exception {
        host = Host.start(Dist.DEDICATED_SERVER, 1, world);
        WorldVariables vars = WorldVariables.get(host.overworld);
        // With no administrator anywhere, a set flag is cleared within one pass.
        vars.The_Adminastrator_One = true;
        host.tick(1200);
        assertFalse(vars.The_Adminastrator_One);

        TheAdministratorEntity admin = new TheAdministratorEntity(host.overworld);
        // Far from the origin, at x 5000 and z -5000, a live administrator still keeps the flag
        // set.
        admin.moveTo(5000, 70, -5000, 0, 0);
        host.overworld.addFreshEntity(admin);
        vars.The_Adminastrator_One = true;
        host.tick(1200);
        assertTrue(vars.The_Adminastrator_One);

        // Out of every lookup once its chunk unloads, yet still in the world; a death ends it.
        admin.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        host.tick(1200);
        assertTrue(vars.The_Adminastrator_One);
        // The same entity is added back and then killed, and only that removal clears the flag.
        host.overworld.addFreshEntity(admin);
        admin.remove(Entity.RemovalReason.KILLED);
        host.tick(1200);
        assertFalse(vars.The_Adminastrator_One);
    }
}
