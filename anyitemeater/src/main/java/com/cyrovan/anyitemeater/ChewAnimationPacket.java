/*
 * Carries a start or stop signal for a player's chewing animation, identified by the player's UUID
 * and hand, with a tick duration for starts. Senders build it with start or stop, encode writes it
 * to a buffer, decode rebuilds it on the receiving side, and handle passes it to
 * ClientChewAnimationHandler on the client.
 */
package com.cyrovan.anyitemeater;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ChewAnimationPacket {

    private final UUID playerId;
    private final boolean active;
    private final InteractionHand hand;
    private final int durationTicks;

    public ChewAnimationPacket(UUID playerId, boolean active, InteractionHand hand, int durationTicks) {
        this.playerId = playerId;
        this.active = active;
        this.hand = hand;
        this.durationTicks = durationTicks;
    }

    /**
     * Start packets set the active flag and carry how many ticks the animation should run.
     */
    public static ChewAnimationPacket start(UUID playerId, InteractionHand hand, int durationTicks) {
        return new ChewAnimationPacket(playerId, true, hand, durationTicks);
    }

    /**
     * Stop packets clear the active flag and send a duration of zero.
     */
    public static ChewAnimationPacket stop(UUID playerId, InteractionHand hand) {
        return new ChewAnimationPacket(playerId, false, hand, 0);
    }

    /**
     * Fields are written as UUID, flag, hand, duration; decode must read them in this same order
     * or every later field is misread.
     */
    public static void encode(ChewAnimationPacket message, FriendlyByteBuf buffer) {
        buffer.m_130077_(message.playerId);
        buffer.writeBoolean(message.active);
        buffer.m_130068_(message.hand);
        buffer.m_130130_(message.durationTicks);
    }

    public static ChewAnimationPacket decode(FriendlyByteBuf buffer) {
        UUID playerId = buffer.m_130259_();
        boolean active = buffer.readBoolean();
        InteractionHand hand = buffer.m_130066_(InteractionHand.class);
        int durationTicks = buffer.m_130242_();
        return new ChewAnimationPacket(playerId, active, hand, durationTicks);
    }

    public static void handle(ChewAnimationPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued rather than run on the network thread, and DistExecutor runs the
        // handler only on the client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientChewAnimationHandler.handlePacket(message)));
        context.setPacketHandled(true);
    }

    public UUID playerId() {
        return playerId;
    }

    public boolean active() {
        return active;
    }

    public InteractionHand hand() {
        return hand;
    }

    public int durationTicks() {
        return durationTicks;
    }
}
