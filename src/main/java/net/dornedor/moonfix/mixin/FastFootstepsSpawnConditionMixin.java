/*
 * Replaces the Fast Footsteps spawn condition with checks that run in order and return false at
 * the first failure. A player must be within the 350-wide box around the spawn point, no player
 * may be in the 64-wide box, and then the player nearest the surface column is chosen. That
 * player's capability data must show the surface event has played and that the player is not in a
 * cave.
 */
package net.dornedor.moonfix.mixin;

import java.util.Comparator;

import net.mcreator.nomoon.network.NoMoonModVariables;
import net.mcreator.nomoon.procedures.FastFootstepsNaturalEntitySpawningConditionProcedure;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(FastFootstepsNaturalEntitySpawningConditionProcedure.class)
public class FastFootstepsSpawnConditionMixin {

    /**
     * @reason Prevent Fast Footsteps spawning until the surface event has actually played.
     */
    @Overwrite(remap = false)
    public static boolean execute(LevelAccessor world, double x, double y, double z) {

        // =========================
        // BASIC SPAWN CONDITIONS
        // =========================
        if (world.getEntitiesOfClass(
                Player.class,
                AABB.ofSize(new Vec3(x, y, z), 350, 350, 350),
                e -> true).isEmpty()) {

            return false;
        }

        // AABB.ofSize takes full widths, so 64 means 32 blocks each way; any player that close
        // blocks the spawn.
        boolean playerTooClose = !world.getEntitiesOfClass(
                Player.class,
                AABB.ofSize(new Vec3(x, y, z), 64, 64, 64),
                e -> true
        ).isEmpty();

        if (playerTooClose) {
            return false;
        }

        // =========================
        // SURFACE HEIGHT CHECK
        // =========================
        double surfaceY = world.getHeight(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) x,
                (int) z
        );

        // =========================
        // FIND CLOSEST PLAYER
        // =========================
        Player targetPlayer = world.getEntitiesOfClass(
                        Player.class,
                        AABB.ofSize(new Vec3(x, surfaceY, z), 1000, 1000, 1000),
                        e -> true
                ).stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(x, surfaceY, z)))
                .orElse(null);

        // Can be null when no player is inside the 1000-wide box centred at surface height, even
        // though the first check found one near the spawn point's own y.
        if (targetPlayer == null) {
            return false;
        }

        // =========================
        // GET PLAYER DATA
        // =========================
        NoMoonModVariables.PlayerVariables vars = targetPlayer
                .getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new NoMoonModVariables.PlayerVariables());

        // =========================
        // SPAWN CONDITION
        // =========================
        boolean surfaceEventPlayed =
                vars.Big_Event_Has_Played.contains("FastFootstepsNCSurfaceEventProcedure");

        // A missing capability yields a fresh PlayerVariables, so both checks then read that
        // instance's initial values.
        boolean playerUnderground = vars.Player_In_Cave;

        // spawn only if event done AND player NOT underground
        return surfaceEventPlayed && !playerUnderground;
    }
}
