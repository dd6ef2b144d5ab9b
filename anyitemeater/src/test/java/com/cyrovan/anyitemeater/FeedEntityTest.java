/*
 * Runs a player's use of a held stack on a cow, a villager and a zombie through Game.useOn, which
 * puts the stack in the player's main hand and uses it on the target. Each test checks the
 * returned result and then the effects, head item, sounds and hand that the use leaves behind.
 * State set by one use, such as a pumpkin head or a swallowed lever, carries over only to later
 * uses in the same test.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** A player's use on another living entity feeds it, carves its head, flips its lever or rings its bell. */
class FeedEntityTest {
    private final Game game = new Game();

    /**
     * useOn replaces the main hand on every call, so this only reflects the most recent use.
     */
    private int held() {
        return game.player.m_21205_().m_41613_();
    }

    @Test
    void slimeBallsFedToACowMakeItBouncyAndCostOneOutsideCreative() {
        Cow cow = game.spawn(EntityType.f_20557_, 2.5D, 64.0D, 0.5D);
        // Three slime balls go in and held() must read 2 afterwards, so one feeding spends exactly
        // one.
        assertEquals(InteractionResult.SUCCESS, Game.useOn(game.player, cow, "minecraft:slime_ball", 3));

        assertTrue(cow.m_21023_(AnyItemEaterMod.SLIME_BOUNCY.get()));
        assertEquals(2, held());
        assertEquals(1, game.sounds(SoundEvents.f_11912_));
        assertEquals(1, game.sounds(SoundEvents.f_12321_));
        assertEquals(1, cow.getSwingCount());

        // Once this flag is set, a direct use with the hand left by the first feeding must still
        // leave 2.
        game.player.m_150110_().f_35937_ = true;
        game.player.m_36157_(cow, InteractionHand.MAIN_HAND);
        assertEquals(2, held());
    }

    @Test
    void shearsOnACowDoNothingUntilItsPumpkinHeadCanBeCarved() {
        Cow cow = game.spawn(EntityType.f_20557_, 2.5D, 64.0D, 0.5D);
        // With nothing on the cow's head the shears pass, and the value read from them stays 0
        // until a carve makes it 1.
        assertEquals(InteractionResult.PASS, Game.useOn(game.player, cow, "minecraft:shears", 1));
        assertEquals(0, game.player.m_21205_().m_41773_());

        Game.useOn(game.player, cow, "minecraft:pumpkin", 1);
        assertTrue(cow.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42046_));
        // The pumpkin use must come first, because it puts on the head item that the shears then
        // replace.
        assertEquals(InteractionResult.SUCCESS, Game.useOn(game.player, cow, "minecraft:shears", 1));

        assertTrue(cow.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42047_));
        assertFalse(cow.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get()));
        assertEquals(1, game.player.m_21205_().m_41773_());
        assertEquals(1, game.sounds(SoundEvents.f_12344_));
        // A second use of the same shears on the carved head passes, so a head is carved only
        // once.
        assertEquals(InteractionResult.PASS, game.player.m_36157_(cow, InteractionHand.MAIN_HAND));
    }

    @Test
    void emptyHandTogglesAVillagersStuckLeverUnlessSneakingOrLockedItself() {
        Villager villager = game.spawn(EntityType.f_20492_, 2.5D, 64.0D, 0.5D);
        Game.useOn(game.player, villager, "minecraft:lever", 1);
        assertTrue(villager.m_21023_(AnyItemEaterMod.OFF.get()));

        // Count 0 makes useOn set the constant stack and skip looking up the blank id; each such
        // use flips the effect, off then on again.
        assertEquals(InteractionResult.SUCCESS, Game.useOn(game.player, villager, "", 0));
        assertFalse(villager.m_21023_(AnyItemEaterMod.OFF.get()));
        assertEquals(InteractionResult.SUCCESS, Game.useOn(game.player, villager, "", 0));
        assertTrue(villager.m_21023_(AnyItemEaterMod.OFF.get()));

        game.sneak(true);
        assertEquals(InteractionResult.PASS, Game.useOn(game.player, villager, "", 0));
        // sneakAndUse followed by 25 ticks repeats what Game.eat does, so the player swallows a
        // lever of its own; after it stands up, the empty-hand use still passes and the villager
        // keeps its effect.
        game.sneakAndUse("minecraft:lever", 1);
        game.tick(25);
        game.sneak(false);
        assertEquals(InteractionResult.PASS, Game.useOn(game.player, villager, "", 0));
        assertTrue(villager.m_21023_(AnyItemEaterMod.OFF.get()));
    }

    @Test
    void emptyHandRingsABelledEntity() {
        Zombie zombie = game.spawn(EntityType.f_20501_, 2.5D, 64.0D, 0.5D);
        assertEquals(InteractionResult.PASS, Game.useOn(game.player, zombie, "", 0));
        Game.useOn(game.player, zombie, "minecraft:bell", 1);
        assertTrue(zombie.m_21023_(AnyItemEaterMod.COWBELL.get()));

        assertEquals(InteractionResult.SUCCESS, Game.useOn(game.player, zombie, "", 0));
        assertEquals(1, game.sounds(SoundEvents.f_11699_));
    }
}
