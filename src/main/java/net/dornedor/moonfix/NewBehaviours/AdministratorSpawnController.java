/*
 * Schedules rare server-side spawns of the administrator entity near a random player, and keeps
 * the world's administrator-present flag in step with the entities that exist. Every 1200th end
 * tick of the overworld adds 1200 to an accumulator that is saved in MoonFixWorldData. When the
 * accumulator reaches a random target of 48000–71999, one spawn is tried if game time is past
 * 360000, and the accumulator starts again. The same pass clears The_Adminastrator_One when no
 * administrator is loaded and none was last seen leaving with its chunk, a state the leave handler
 * records. A successful spawn sets that flag, so later attempts do nothing until the flag is
 * cleared.
 */
package net.dornedor.moonfix.NewBehaviours;

import java.util.List;

import net.dornedor.moonfix.variables.MoonFixWorldData;
import net.mcreator.nomoon.entity.TheAdministratorEntity;
import net.mcreator.nomoon.init.NoMoonModEntities;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.mcreator.nomoon.procedures.TheAdminastratorOnInitialEntitySpawnProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AdministratorSpawnController {

    /**
     * Counts overworld end ticks in memory only and starts at zero whenever the class loads, while
     * the accumulator it feeds is saved with the world.
     */
    private static int globalTickCounter = 0;
    /**
     * Raised only while trySpawnAdministrator calls spawnAdministrator and lowered right after; it
     * is public, so other code can check it during that controlled spawn.
     */
    public static boolean ALLOW_ADMIN_SPAWN = false;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level.isClientSide()) return;
        if (!event.level.dimension().equals(Level.OVERWORLD)) return;

        NoMoonModVariables.WorldVariables.get(event.level);

        // Run once every minute (1200 ticks)
        globalTickCounter++;
        // The timer and flag repair run on counts 1200, 2400 and so on, so each pass stands for
        // one minute of overworld ticks.
        if (globalTickCounter % 1200 != 0) return;

        // Update multi-day accumulation timer
        updateAdminSpawnTimer(event.level);

        // Fix stuck administrator flag
        fixAdminFlag(event.level);
    }

    // An administrator whose chunk unloads still exists, though no lookup finds it.
    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!(event.getEntity() instanceof TheAdministratorEntity) || !(event.getLevel() instanceof ServerLevel server)) return;
        MoonFixWorldData timers = MoonFixWorldData.get(server);
        // True only when the leave was a chunk unload; a kill, discard or any other removal writes
        // false, so a later minute pass can clear the flag once no loaded administrator is found.
        timers.AdminUnloaded = event.getEntity().getRemovalReason() == Entity.RemovalReason.UNLOADED_TO_CHUNK;
        timers.sync(server);
    }

    // ------------------------------------------------------------
    // MULTI-DAY ACCUMULATING TIMER
    // ------------------------------------------------------------
    private static void updateAdminSpawnTimer(LevelAccessor world) {
        if (!(world instanceof ServerLevel server)) return;

        MoonFixWorldData timers = MoonFixWorldData.get(server);

        // Generate new target if needed (waits 2–3 days)
        if (timers.AdminSpawnTarget <= 0) {
            // At 1200 per pass a target of 48000–71999 needs 40 to 60 passes; a target of 50000,
            // for example, is first reached when the timer hits 50400 on the 42nd pass.
            timers.AdminSpawnTarget = 48000 + server.random.nextInt(24000);
        }

        // Add the 1-minute (1200 tick) interval to the accumulator
        timers.AdminSpawnTimer += 1200;

        // When buildup matures, roll a single spawn attempt
        if (timers.AdminSpawnTimer >= timers.AdminSpawnTarget) {
           
        	System.out.println("[MoonFix][DEBUG] Multi-day timer matured. Rolling spawn attempt...");
        	
        	// Only attempt spawns after 360000 ticks (15 days)
        	
            if (server.getGameTime() > 360000) {
            
            	if (server.random.nextFloat() < 1.0f) {
            		
            		System.out.println("[MoonFix][DEBUG] BIG WIN, BIG MONEY.");
            		
                    trySpawnAdministrator(world);
                    
            	} else {
            		System.out.println("[MoonFix][DEBUG] nope no admin");
            	}
            }
            // Reset the accumulator and pick a new target
            timers.AdminSpawnTimer = 0;
            // The reset happens whether or not the 360000 gate passed or a spawn was made, so an
            // early or failed attempt costs a full new wait.
            timers.AdminSpawnTarget = 48000 + server.random.nextInt(24000);
        }

        // Sync timer data
        timers.sync(server);
    }

    // ------------------------------------------------------------
    // FIX STUCK ADMIN FLAG
    // ------------------------------------------------------------
    private static void fixAdminFlag(LevelAccessor world) {
        if (!(world instanceof ServerLevel server)) return;

        var vars = NoMoonModVariables.WorldVariables.get(server);

        if (vars.The_Adminastrator_One) {

            // The box spans the world border horizontally and the full build height, so any
            // administrator entity the level returns counts as existing, as does one in an
            // unloaded chunk.
            boolean exists = MoonFixWorldData.get(server).AdminUnloaded || !server.getEntitiesOfClass(
                    TheAdministratorEntity.class,
                    new AABB(
                            server.getWorldBorder().getMinX(),
                            server.getMinBuildHeight(),
                            server.getWorldBorder().getMinZ(),
                            server.getWorldBorder().getMaxX(),
                            server.getMaxBuildHeight(),
                            server.getWorldBorder().getMaxZ()
                    ),
                    e -> true
            ).isEmpty();

            // Clearing the flag here is what lets trySpawnAdministrator spawn again when the timer
            // next matures.
            if (!exists) {
                System.out.println("[MoonFix][DEBUG] Admin flag TRUE but no entity exists — fixing.");
                vars.The_Adminastrator_One = false;
                vars.syncData(server);
            }
        }
    }

    // ------------------------------------------------------------
    // SPAWN ADMINISTRATOR
    // ------------------------------------------------------------
    private static boolean trySpawnAdministrator(LevelAccessor world) {
        if (!(world instanceof ServerLevel server)) return false;

        var vars = NoMoonModVariables.WorldVariables.get(server);

        // Only one administrator at a time: while the flag is set, nothing is spawned and false is
        // returned.
        if (vars.The_Adminastrator_One) return false;

        List<ServerPlayer> players = server.players();
        if (players.isEmpty()) return false;

        // One player, chosen uniformly from those in the overworld.
        ServerPlayer player = players.get(server.random.nextInt(players.size()));

        boolean canSeeSky = player.level().canSeeSky(player.blockPosition());
        double y = player.getY();
        // Only players with no sky above them and below y 55 are skipped; a roofed player at y 70,
        // or one under open sky at y 20, still passes.
        boolean inCave = (!canSeeSky && y < 55.0);
        if (inCave) return false;

        BlockPos spawnPos = computeSpawnPosition(player, server);
        if (spawnPos == null) return false;

        // Enable spawn permission
        ALLOW_ADMIN_SPAWN = true;

        spawnAdministrator(server, spawnPos, vars);

        // Disable immediately after spawn
        ALLOW_ADMIN_SPAWN = false;

        return true;
    }

    // ------------------------------------------------------------
    // FIND LEGAL SPAWN POSITION
    // ------------------------------------------------------------
    private static BlockPos computeSpawnPosition(ServerPlayer player, ServerLevel level) {
        // Two random tries only; if both land on fluid the method returns null and the attempt
        // ends until the next matured timer.
        for (int i = 0; i < 2; i++) {
            double angle = level.random.nextDouble() * Math.PI * 2;
            // Radius is 100–149 blocks; for example, angle 0 and radius 120 from a player at x 10
            // gives x 130 with z unchanged.
            double radius = 100 + level.random.nextInt(50);

            double x = player.getX() + Math.cos(angle) * radius;
            double z = player.getZ() + Math.sin(angle) * radius;

            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, (int) x, (int) z);
            // The int casts truncate toward zero, so negative coordinates move up by as much as
            // one block instead of down.
            BlockPos pos = new BlockPos((int) x, y, (int) z);

            // The block under the surface position must hold no fluid, which rejects spots on
            // water or lava.
            if (level.getBlockState(pos.below()).getFluidState().isEmpty())
                return pos;
        }
        return null;
    }

    // ------------------------------------------------------------
    // SPAWN ADMINISTRATOR (CALL INITIAL SPAWN PROCEDURE)
    // ------------------------------------------------------------
    private static void spawnAdministrator(ServerLevel level, BlockPos pos, NoMoonModVariables.WorldVariables vars) {
        TheAdministratorEntity admin = NoMoonModEntities.THE_ADMINISTRATOR.get().create(level);
        // If create yields null, no entity is added and the world flags stay untouched.
        if (admin == null) return;

        // Centres the entity on the block, places it one block above pos, and gives it a random
        // yaw with level pitch.
        admin.moveTo(
                pos.getX() + 0.5,
                pos.getY() + 1,
                pos.getZ() + 0.5,
                level.random.nextFloat() * 360f,
                0f
        );

        level.addFreshEntity(admin);
        System.out.println("[MoonFix][DEBUG] Administrator spawned at " + pos);
        
        // Mark world flags
        vars.The_Adminastrator_One = true;
        vars.Spawn_The_Adminastrator = false;
        vars.The_Administrator_First_Encounter = true;
        vars.The_Adminastrator_Tick = 0;
        // Synced before the initial spawn procedure runs, and that procedure gets the block
        // coordinates of pos, not the entity's offset position.
        vars.syncData(level);

        // Run the initial spawn procedure
        TheAdminastratorOnInitialEntitySpawnProcedure.execute(
                level,
                pos.getX(),
                pos.getY(),
                pos.getZ(),
                admin
        );
    }
}
