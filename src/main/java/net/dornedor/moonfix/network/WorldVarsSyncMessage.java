/*
 * Wraps an NBT compound for transfer, which encode writes and decode reads back. handle then
 * applies it to the client-side world variables.
 */
package net.dornedor.moonfix.network;

import java.util.function.Supplier;

import net.dornedor.moonfix.mixin.WorldVariablesAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class WorldVarsSyncMessage {


    private final CompoundTag data;

    public WorldVarsSyncMessage(CompoundTag data) {
        this.data = data;
    }

    public static void encode(WorldVarsSyncMessage msg, FriendlyByteBuf buf) {
        buf.writeNbt(msg.data);
    }

    public static WorldVarsSyncMessage decode(FriendlyByteBuf buf) {
        CompoundTag data = buf.readNbt();
        // Substituting an empty compound for a null read keeps handle from receiving null.
        if (data == null) data = new CompoundTag();
        return new WorldVarsSyncMessage(data);
    }

    public static void handle(WorldVarsSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The update runs on the main game thread, not the network thread.
        ctx.get().enqueueWork(() -> {
            // Packets that arrive before a client level exists are dropped.
            if (Minecraft.getInstance().level == null) return;
            WorldVariablesAccessor.getClientSide().read(msg.data);
        });

        ctx.get().setPacketHandled(true);
    }
}
