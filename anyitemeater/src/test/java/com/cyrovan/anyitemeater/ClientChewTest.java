/*
 * Exercises the client chew state in ClientChewAnimationHandler, keyed by UUID, and the client
 * path that asks the server to stop a chew. The first test sends a ChewAnimationPacket directly
 * and reads back the hand and the chew time as client ticks pass, until the state ages out. The
 * second runs a real chew, sets f_92095_ to not pressed and expects a StopChewingPacket with
 * nothing eaten.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The chew state on the client, and the client stopping a chew. */
class ClientChewTest {
    private final Game game = new Game();

    @Test
    void chewPacketStartsTheClientStateWhichAgesOut() {
        UUID id = UUID.randomUUID();
        AnyItemEaterMod.NETWORK.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> game.player),
                ChewAnimationPacket.start(id, InteractionHand.OFF_HAND, 3));
        assertEquals(InteractionHand.OFF_HAND, ClientChewAnimationHandler.getChewHand(id));
        // Right after the start no whole tick has passed, so the time is just the partial tick: 0
        // plus 0.5.
        assertEquals(0.5F, ClientChewAnimationHandler.getChewTime(id, 0.5F));

        game.minecraft.m_91398_();
        game.minecraft.m_91398_();
        // After two client ticks with a partial tick of 0.25, the time is 2 plus 0.25, which is
        // 2.25.
        assertEquals(2.25F, ClientChewAnimationHandler.getChewTime(id, 0.25F));
        // The start was given 3, so the third tick ends the state: the hand becomes null and the
        // time drops to -1, the negative value ChewRenderPlayerLayer takes as nothing to draw.
        game.minecraft.m_91398_();
        assertNull(ClientChewAnimationHandler.getChewHand(id));
        assertEquals(-1.0F, ClientChewAnimationHandler.getChewTime(id, 0.5F));
    }

    @Test
    void releasingUseMidChewStopsTheServerChewWithNothingEaten() {
        game.sneakAndUse("minecraft:iron_ingot", 3);
        assertEquals(InteractionHand.MAIN_HAND, ClientChewAnimationHandler.getChewHand(game.player.m_20148_()));
        game.tick(5);
        game.minecraft.f_91066_.f_92095_.m_7249_(false);
        game.tick(1);

        // The newest server packet must be a StopChewingPacket, the client state clears at once,
        // and all three ingots are still held 30 ticks later.
        Object sent = AnyItemEaterMod.NETWORK.sentToServer.get(AnyItemEaterMod.NETWORK.sentToServer.size() - 1);
        assertTrue(sent instanceof StopChewingPacket);
        assertNull(ClientChewAnimationHandler.getChewHand(game.player.m_20148_()));
        game.tick(30);
        assertEquals(3, game.player.m_21205_().m_41613_());
    }
}
