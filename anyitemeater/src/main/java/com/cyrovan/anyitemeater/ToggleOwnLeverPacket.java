package com.cyrovan.anyitemeater;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client whose player used an empty hand while wearing a stuck lever. It carries no
 * fields; the server checks the conditions again before toggling.
 */
public class ToggleOwnLeverPacket {

    public static void encode(ToggleOwnLeverPacket message, FriendlyByteBuf buffer) {
    }

    public static ToggleOwnLeverPacket decode(FriendlyByteBuf buffer) {
        return new ToggleOwnLeverPacket();
    }

    public static void handle(ToggleOwnLeverPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> EatHeldItemHandler.toggleOwnLeverModeFromClient(context.getSender()));
        context.setPacketHandled(true);
    }
}
