// Stand-in for Forge's PacketDistributor: which players a message reaches.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * A target here is only a test run on each player, and PLAYER matches by identity; in Forge a
 * target instead hands the packet to the chosen network connections.
 */
public class PacketDistributor<T> {

    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>((dimension, player) -> player.level().dimension().equals(dimension));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, player) -> target == player);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((none, player) -> true);

    private final BiPredicate<T, ServerPlayer> reaches;
    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }
    public PacketTarget with(Supplier<T> argument) { return new PacketTarget(player -> reaches.test(argument.get(), player)); }
    public PacketTarget noArg() { return with(() -> null); }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {
    }
}
