/*
 * Registers one server-to-client message on the moonfix:main channel that carries a
 * world-variables NBT compound. Call register before any send so the message id is bound.
 */
package net.dornedor.moonfix.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class MoonFixNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * A peer is accepted only when its reported version equals "1" exactly.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("moonfix", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids are handed out in call order, so both sides must register messages in the same order.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                WorldVarsSyncMessage.class,
                WorldVarsSyncMessage::encode,
                WorldVarsSyncMessage::decode,
                WorldVarsSyncMessage::handle
        );
    }

    public static void sendWorldVarSync(ServerLevel level, CompoundTag compoundTag) {
        // Only players in the given level's dimension receive the packet.
        CHANNEL.send(
                PacketDistributor.DIMENSION.with(level::dimension),
                new WorldVarsSyncMessage(compoundTag)
        );
    }
}
