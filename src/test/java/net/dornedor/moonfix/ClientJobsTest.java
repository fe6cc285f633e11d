/*
 * Runs a client Host whose integrated server shares the process. Whatever the server sends
 * therefore appears at once in the client copies: WorldVariables.clientSide,
 * MapVariables.clientSide, and the capability on Minecraft.getInstance().player. Each test gets a
 * fresh Host with one player, the client's own, and stopping clears the client's level and player
 * again. The sync throttles are judged by game time, so the tests call setTime to step into a new
 * tick without running one. host.tick runs a real tick, including the server-tick flush of held
 * syncs.
 */
package net.dornedor.moonfix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;
import net.dornedor.moonfix.network.MoonFixNetwork;
import net.mcreator.nomoon.configuration.ClientConfiguration;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.mcreator.nomoon.network.NoMoonModVariables.MapVariables;
import net.mcreator.nomoon.network.NoMoonModVariables.PlayerVariables;
import net.mcreator.nomoon.network.NoMoonModVariables.WorldVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;

/** Client options, sync throttles and HUD on a client with its integrated server; the client plays the first player. */
class ClientJobsTest {

    @TempDir
    Path world;
    Host host;
    ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        host = Host.start(Dist.CLIENT, 1, world);
        player = host.addPlayer(host.overworld, 0.5, 64, 0.5);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private static PlayerVariables variables(net.minecraft.world.entity.Entity entity) {
        // Gives null for an entity that lacks the target's player-variables capability.
        return entity.getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    @Test
    void clientOptionsReadTheirSetValuesOnClient() {
        // On a client the value as set reaches the server player's persistent data after one tick.
        ClientConfiguration.CHASE_EFFECTS_CF.set(false);
        host.tick(1);
        assertFalse(player.getPersistentData().getBoolean("chase_effects"));
        // The config value is static and outlives this Host, so it goes back to true for later
        // tests.
        ClientConfiguration.CHASE_EFFECTS_CF.set(true);
    }

    @Test
    void playerSyncAtMostOncePerTick() {
        host.setTime(1000);
        PlayerVariables server = variables(player);
        server.Big_Event_Has_Played = "a";
        server.syncPlayerVariables(player);
        // The second sync falls in the same tick as the first, so it is held and the client keeps
        // "a".
        server.Big_Event_Has_Played = "b";
        server.syncPlayerVariables(player);
        assertEquals("a", variables(Minecraft.getInstance().player).Big_Event_Has_Played);
        // The held sync goes out on the next tick with nothing else calling it.
        host.tick(1);
        assertEquals("b", variables(Minecraft.getInstance().player).Big_Event_Has_Played);
    }

    @Test
    void worldSyncBlocksItsTickAndTheNextPerInstance() {
        WorldVariables vars = WorldVariables.get(host.overworld);
        // The loop syncs at game times 2000 and 2001; the first goes out, and the second falls in
        // the blocked following tick.
        for (long time = 2000; time < 2002; time++) {
            host.setTime(time);
            vars.Icon_Tick = time;
            vars.syncData(host.overworld);
        }
        assertEquals(2000, WorldVariables.clientSide.Icon_Tick);
        // The block is per instance, so a new instance sends at once, and its default Icon_Tick of
        // 0 replaces 2000.
        new WorldVariables().syncData(host.overworld);
        assertEquals(0, WorldVariables.clientSide.Icon_Tick);
        // Two ticks after 2000 the original instance may send again, carrying the 2001 set on the
        // loop's last pass.
        host.setTime(2002);
        vars.syncData(host.overworld);
        assertEquals(2001, WorldVariables.clientSide.Icon_Tick);
    }

    @Test
    void mapSyncOncePerTickAcrossInstances() {
        host.setTime(3000);
        new MapVariables().syncData(host.overworld);
        MapVariables received = MapVariables.clientSide;
        // For map variables the block spans instances, so the second sync in the same tick leaves
        // the received object in place.
        new MapVariables().syncData(host.overworld);
        assertSame(received, MapVariables.clientSide);
        host.tick(1);
        assertNotSame(received, MapVariables.clientSide);
    }

    @Test
    void hudAnimatesIconDecaysTextureAndDrawsEffects() {
        WorldVariables.clientSide = new WorldVariables();
        // Icon_Tick on the client counts 1 through 30, one step per client tick, and the 31st tick
        // wraps it to 0.
        for (int tick = 1; tick <= 30; tick++) {
            host.clientTick();
            assertEquals(tick, WorldVariables.clientSide.Icon_Tick);
        }
        host.clientTick();
        assertEquals(0, WorldVariables.clientSide.Icon_Tick);
        assertTrue(host.frame.fills.isEmpty());
        assertFalse(host.hudCanceled);

        WorldVariables.clientSide.Black_HUI = WorldVariables.clientSide.No_Crosshair = true;
        host.clientTick();
        // Black_HUI fills the whole GUI-scaled screen, 427 by 240, with opaque black, and
        // No_Crosshair cancels the GUI render.
        assertArrayEquals(new int[] { 0, 0, 427, 240, 0xFF000000 }, host.frame.fills.get(0));
        assertTrue(host.hudCanceled);

        // With no client level the icon still advances, but nothing is filled.
        Minecraft.getInstance().setLevel(null);
        host.clientTick();
        assertEquals(1, WorldVariables.clientSide.Icon_Tick);
        assertTrue(host.frame.fills.isEmpty());
    }

    @Test
    void chaoticNightTextureReachesClientAndDecays() {
        WorldVariables.get(host.overworld).Chaotic_Night_Chance = 100;
        // With a 100% chance on day 6, the chaotic night starts in these two ticks, and the
        // client's texture value then decays.
        host.setTime(6 * 24000 + 13998);
        host.tick(2);
        PlayerVariables client = variables(Minecraft.getInstance().player);
        assertEquals(0.9, client.Change_Texture, 1e-9);
        // 0.9 reaches 0 within 1e-9 in nine ticks, which fits a step of 0.1 a tick, and the next
        // tick holds it at exactly 0.
        host.tick(9);
        assertEquals(0, client.Change_Texture, 1e-9);
        host.tick(1);
        assertEquals(0, client.Change_Texture);
    }

    @Test
    void worldVarSyncReachesClientsInThatDimensionOnly() {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("Icon_Tick", 7);
        tag.putBoolean("Black_HUI", true);
        // The sync reaches the client at once because the client's level is the overworld.
        MoonFixNetwork.sendWorldVarSync(host.overworld, tag);
        assertEquals(7, WorldVariables.clientSide.Icon_Tick);
        assertTrue(WorldVariables.clientSide.Black_HUI);

        tag.putDouble("Icon_Tick", 8);
        // A nether sync does not reach a client in the overworld, and with no client level nothing
        // is applied at all.
        MoonFixNetwork.sendWorldVarSync(host.server.getLevel(Level.NETHER), tag);
        assertEquals(7, WorldVariables.clientSide.Icon_Tick);
        Minecraft.getInstance().setLevel(null);
        MoonFixNetwork.sendWorldVarSync(host.overworld, tag);
        assertEquals(7, WorldVariables.clientSide.Icon_Tick);
    }
}
