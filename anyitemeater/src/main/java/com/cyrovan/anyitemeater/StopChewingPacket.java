package com.cyrovan.anyitemeater;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client whose player stopped holding use or sneaking mid-chew. It carries no fields;
 * the server stops the sender's chew.
 */
public class StopChewingPacket {

    public static void encode(StopChewingPacket message, FriendlyByteBuf buffer) {
    }

    public static StopChewingPacket decode(FriendlyByteBuf buffer) {
        return new StopChewingPacket();
    }

    public static void handle(StopChewingPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> EatHeldItemHandler.cancelChewingFromClient(context.getSender()));
        context.setPacketHandled(true);
    }
}
