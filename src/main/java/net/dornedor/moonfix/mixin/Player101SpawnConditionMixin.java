/*
 * Replaces the Player 101 spawn condition. It needs a player within a 325-wide box of the spawn
 * point and none within a 64-wide box centred at that column's surface height, then checks the
 * nearest player within a 9999-wide box. That player's data must list the Player 101 event as
 * played, and the level's No_Void_Spawn and Disappear_Hunt flags must be false; NoMoonScheduler
 * recomputes Disappear_Hunt on every call.
 */
package net.dornedor.moonfix.mixin;

import java.util.Comparator;

import net.mcreator.nomoon.network.NoMoonModVariables;
import net.mcreator.nomoon.procedures.Player101NaturalEntitySpawningConditionProcedure;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Player101NaturalEntitySpawningConditionProcedure.class)
public class Player101SpawnConditionMixin {

    /**
     * @reason Require the Player 101 event to have played before Player 101 can spawn.
     */
    @Overwrite(remap = false)
    public static boolean execute(LevelAccessor world, double x, double y, double z) {

        // =========================
        // BASIC SPAWN CONDITIONS
        // =========================
        if (world.getEntitiesOfClass(
                Player.class,
                AABB.ofSize(new Vec3(x, y, z), 325, 325, 325),
                e -> true
        ).isEmpty()) {
            return false;
        }

        // The (int) casts truncate toward zero, e.g. x = -3.7 reads column -3.
        double surfaceY = world.getHeight(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) x,
                (int) z
        );

        // Centred at the surface rather than at y, so a player far below the spawn point does not
        // count as too close.
        boolean playerTooClose = !world.getEntitiesOfClass(
                Player.class,
                AABB.ofSize(new Vec3(x, surfaceY, z), 64, 64, 64),
                e -> true
        ).isEmpty();

        if (playerTooClose) {
            return false;
        }

        // =========================
        // FIND CLOSEST PLAYER
        // =========================
        Player targetPlayer =
                world.getEntitiesOfClass(
                                Player.class,
                                AABB.ofSize(new Vec3(x, y, z), 9999, 9999, 9999),
                                e -> true
                        )
                        .stream()
                        .min(Comparator.comparingDouble(e -> e.distanceToSqr(x, y, z)))
                        .orElse(null);

        // Null only when no player is inside the 9999-wide box around the spawn point.
        if (targetPlayer == null) {
            return false;
        }

        // =========================
        // CAPABILITY DATA
        // =========================
        NoMoonModVariables.PlayerVariables vars =
                targetPlayer.getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new NoMoonModVariables.PlayerVariables());

        // =========================
        // SPAWN CONDITION
        // =========================
        return vars.Big_Event_Has_Played.contains("Player101NCEventProcedure")
                && !NoMoonModVariables.WorldVariables.get(world).No_Void_Spawn
                && !NoMoonModVariables.WorldVariables.get(world).Disappear_Hunt;
    }
}
