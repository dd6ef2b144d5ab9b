/*
 * Drives a sneaking use of a held item through the Game harness and checks, tick by tick, when the
 * chew ends and what eating leaves behind. JUnit builds a new instance for each test method, so
 * each test gets its own Game from the field and no chew or cooldown carries over. The tests cover
 * the 25-tick timing, a second use during the chew and the cooldown after it, a swapped item
 * cancelling the chew, the cases where nothing starts, and an off-hand chew with the f_35937_ flag
 * set.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** A sneaking use chews for 25 ticks and then eats one item. */
class ChewTest {
    private final Game game = new Game();

    /**
     * Reads the count of the stack m_21205_ returns; after holding three ingots in MAIN_HAND, the
     * tests read 3 back through here.
     */
    private int held() {
        return game.player.m_21205_().m_41613_();
    }

    @Test
    void sneakingUseChewsThenEatsOneIngot() {
        // The value starts at 10 through m_38705_, so reading 12 after the eat shows one ingot
        // added 2.
        game.player.m_36324_().m_38705_(10);
        assertEquals(InteractionResult.CONSUME, game.sneakAndUse("minecraft:iron_ingot", 3));
        // The count is still 3 after 24 ticks and drops to 2 on the next tick, which pins the eat
        // to exactly the 25th tick; a chew one tick shorter or longer fails one of the two checks.
        game.tick(24);
        assertEquals(3, held());
        game.tick(1);

        assertEquals(2, held());
        assertEquals(12, game.player.m_36324_().m_38702_());
        assertTrue(game.player.m_36335_().m_41519_(Game.item("minecraft:iron_ingot")));
        assertEquals(1200, game.player.m_21124_(AnyItemEaterMod.TETANUS.get()).m_19557_());
        assertEquals(1, game.player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(8, game.player.getSwingCount(), "two swings at the start and six chew steps");
    }

    @Test
    void useDuringTheChewOrTheCooldownStartsNothing() {
        // A second use at tick 10 still answers CONSUME but must not start a second chew: 10 plus
        // 15 reaches 25, and exactly one item is gone.
        game.sneakAndUse("minecraft:iron_ingot", 3);
        game.tick(10);
        assertEquals(InteractionResult.CONSUME, game.use(InteractionHand.MAIN_HAND));
        game.tick(15);
        assertEquals(2, held());

        // This use falls in the cooldown, and 30 more ticks still leave 2.
        game.use(InteractionHand.MAIN_HAND);
        game.tick(30);
        assertEquals(2, held());
        // Any chew still running would keep sending packets, so one more tick must add nothing to
        // sentToClient.
        int packets = AnyItemEaterMod.NETWORK.sentToClient.size();
        game.tick(1);
        assertEquals(packets, AnyItemEaterMod.NETWORK.sentToClient.size());
    }

    @Test
    void changingTheHeldItemStopsTheChewWithNothingEaten() {
        game.sneakAndUse("minecraft:iron_ingot", 3);
        game.tick(5);
        // Gold ingots with the same count of 3, so the change of item is the only thing that can
        // end the chew five ticks in.
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Game.item("minecraft:gold_ingot"), 3));
        game.tick(1);

        // The newest client packet must be a ChewAnimationPacket whose active() is false; if some
        // other packet came last, the cast throws ClassCastException.
        Object last = AnyItemEaterMod.NETWORK.sentToClient.get(AnyItemEaterMod.NETWORK.sentToClient.size() - 1);
        assertFalse(((ChewAnimationPacket) last).active());
        // 30 more ticks go well past tick 25, yet the count of 3 and the lack of TETANUS show that
        // nothing was eaten.
        game.tick(30);
        assertEquals(3, held());
        assertFalse(game.player.m_21023_(AnyItemEaterMod.TETANUS.get()));
    }

    @Test
    void shearsOrAPlayerNotSneakingStartNothing() {
        // Shears give null instead of CONSUME, and the single item is still there after 30 ticks.
        assertNull(game.sneakAndUse("minecraft:shears", 1));
        game.tick(30);
        assertEquals(1, held());

        game.hold(InteractionHand.MAIN_HAND, "minecraft:iron_ingot", 3);
        // Ingots without sneaking also give null and keep all 3, so sneaking is needed to start a
        // chew.
        game.sneak(false);
        assertNull(game.use(InteractionHand.MAIN_HAND));
        game.tick(30);
        assertEquals(3, held());
    }

    @Test
    void offHandChewEatsFromTheOffHandAndCreativeKeepsTheItem() {
        // With this flag set, the off-hand count stays at 2 after the full 25 ticks, yet the egg
        // still applies CHICKEN_FORM and the swing goes to OFF_HAND.
        game.player.m_150110_().f_35937_ = true;
        game.hold(InteractionHand.OFF_HAND, "minecraft:egg", 2);
        game.sneak(true);
        game.use(InteractionHand.OFF_HAND);
        game.tick(25);

        assertEquals(2, game.player.m_21120_(InteractionHand.OFF_HAND).m_41613_());
        assertTrue(game.player.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get()));
        assertEquals(InteractionHand.OFF_HAND, game.player.getSwingingArm());
    }
}
