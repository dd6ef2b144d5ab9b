/*
 * Feeds items to a player in a fresh Game and checks the per-tick systems the eaten items start: a
 * pulse block beside a contraption, launches and landings, slime bounces, sticking to the nearest
 * entity, a rooted tree, and lever and button locks that pin the view. Most checks compare exact
 * coordinates, velocities, durations and block counts after a set number of ticks, so a change to
 * a timing or an offset shows up as a precise mismatch. landAfterFalling and bouncesAfterFalling
 * force landings with a chosen fall distance, and toggleRequests counts the ToggleOwnLeverPacket
 * sends that tell client-sent toggles apart from server-side uses.
 */
package com.cyrovan.anyitemeater;

import static com.cyrovan.anyitemeater.Game.assertEffect;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The effects whose per-tick systems place blocks, move entities or lock them. */
class EffectSystemsTest {
    private final Game game = new Game();
    private final ServerPlayer player = game.player;
    private final Block pulse = AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get();

    @Test
    void redstoneChargePulsesBesideAContraptionForSixTicksOnceWhileNear() {
        // The note block is at x 4: from the eater's start at x 0.5 nothing is placed, but from x
        // 2.5 one tick places the pulse, so the reach lies between those two distances.
        game.set(4, 64, 0, Game.block("minecraft:note_block"));
        game.eat("minecraft:redstone");
        assertEffect(player, AnyItemEaterMod.REDSTONE_CHARGED.get(), 1200, 0);
        assertEquals(0, game.count(pulse), "out of reach");

        player.m_6034_(2.5D, 64.0D, 0.5D);
        game.tick(1);
        assertSame(pulse, game.blockAt(4, 63, 0), "the first free side, below");
        // Level 15 from m_277086_ shows the note block is powered, and the neighbour updates must
        // cover the pulse's position, the block below it and the block at x 3 beside it.
        assertEquals(15, game.level.m_277086_(new BlockPos(4, 64, 0)), "the contraption is powered");
        assertTrue(game.level.neighbourUpdates.containsAll(List.of(new BlockPos(4, 63, 0), new BlockPos(4, 62, 0), new BlockPos(3, 63, 0))));
        // The pulse is placed on the first tick, is still there 5 ticks later and is gone on the
        // 7th, so it lasts six ticks.
        game.tick(5);
        assertSame(pulse, game.blockAt(4, 63, 0));
        game.tick(1);
        assertEquals(0, game.count(pulse));
        // Staying near for 20 more ticks places nothing, so there is one pulse per approach.
        game.tick(20);
        assertEquals(0, game.count(pulse), "once while near");

        // A tick spent at x -3.5, out of reach, resets the once-while-near state, and coming back
        // to 2.5 fires the pulse again.
        player.m_6034_(-3.5D, 64.0D, 0.5D);
        game.tick(1);
        player.m_6034_(2.5D, 64.0D, 0.5D);
        game.tick(1);
        assertSame(pulse, game.blockAt(4, 63, 0), "again on coming back");
    }

    /**
     * Clearing m_6853_ first makes the later true call a fresh landing that sees the chosen
     * distance; the helper returns the health after that landing.
     */
    private float landAfterFalling(float distance) {
        player.m_6853_(false);
        player.f_19789_ = distance;
        player.m_6853_(true);
        return player.m_21223_();
    }

    @Test
    void fireworkLaunchesTheEaterLandsSafelyOnlyWithSlowFallingAndBurstsAPrimedMob() {
        game.eat("minecraft:firework_rocket");
        // 2.4 is the upward velocity right after eating a rocket, and the same 2.4 is expected for
        // each cow a rocket is used on.
        assertEquals(2.4D, player.m_20184_().f_82480_);
        assertEquals(1, game.sounds(SoundEvents.f_11932_));
        assertTrue(game.level.particles.stream().anyMatch(sent -> sent.type() == ParticleTypes.f_123815_ && sent.count() == 18),
                "no rocket entity can be built here, so firework particles stand in");
        assertEquals(3.0F, landAfterFalling(20.0F), "a plain eater takes the fall");

        game.eat("minecraft:egg");
        // An egg is eaten before the second rocket, and the second 20-block landing leaves health
        // at the same 3.0, so that landing deals no damage.
        game.eat("minecraft:firework_rocket");
        assertEquals(3.0F, landAfterFalling(20.0F), "slow falling lands safely");

        // Four cows sit 2 apart from x 3.5; after 30 ticks the health values must include both 0
        // and 20, and the number at 0 must match the number of f_11928_ sounds, one per burst.
        List<Cow> cows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Cow cow = game.spawn(EntityType.f_20557_, 3.5D + 2 * i, 64.0D, 0.5D);
            Game.useOn(player, cow, "minecraft:firework_rocket", 1);
            assertEquals(2.4D, cow.m_20184_().f_82480_);
            cows.add(cow);
        }
        game.tick(30);
        List<Float> health = cows.stream().map(Cow::m_21223_).toList();
        assertTrue(health.contains(0.0F) && health.contains(20.0F), "primed at random to burst or not: " + health);
        assertEquals(health.stream().filter(left -> left == 0.0F).count(), game.sounds(SoundEvents.f_11928_));
    }

    /**
     * Before each of the five ticks the velocity is zeroed, so any upward velocity read afterwards
     * was set by the bounce system during that tick and counts as one bounce.
     */
    private List<Double> bouncesAfterFalling(float distance) {
        landAfterFalling(distance);
        List<Double> bounces = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            player.m_20334_(0.0D, 0.0D, 0.0D);
            game.tick(1);
            if (player.m_20184_().f_82480_ > 0.0D) {
                bounces.add(player.m_20184_().f_82480_);
            }
        }
        return bounces;
    }

    @Test
    void slimeBallBouncesOnceTwiceOrThriceByTheFallDistanceWithoutDamage() {
        game.eat("minecraft:slime_ball");
        assertEffect(player, AnyItemEaterMod.SLIME_BOUNCY.get(), 1800, 0);
        // Fall distances of 0.6 give no bounce, 0.7 to 5.0 give one of 0.5, 5.5 and 9.0 give 0.72
        // then 0.5, and 30 gives 0.92, 0.72, 0.5; this adds up to 0+1+1+2+2+3 = 9 bounces, which
        // matches the nine f_12387_ sounds, with health kept at 20.
        assertEquals(List.of(), bouncesAfterFalling(0.6F));
        assertEquals(List.of(0.5D), bouncesAfterFalling(0.7F));
        assertEquals(List.of(0.5D), bouncesAfterFalling(5.0F));
        assertEquals(List.of(0.72D, 0.5D), bouncesAfterFalling(5.5F));
        assertEquals(List.of(0.72D, 0.5D), bouncesAfterFalling(9.0F));
        assertEquals(List.of(0.92D, 0.72D, 0.5D), bouncesAfterFalling(30.0F));
        assertEquals(20.0F, player.m_21223_());
        assertEquals(9, game.sounds(SoundEvents.f_12387_), "one slime jump per bounce");
    }

    @Test
    void cactusAndSlimeBlockStickToTheNearestEntityAndDragIt() {
        // With the eater at x 0.5, the near cow is 1.5 away and the far one 2.5. Only the near cow
        // sticks: it moves 0.44 from 2.0 to 1.56, takes x velocity -0.18 and loses 1 health.
        Cow near = game.spawn(EntityType.f_20557_, 2.0D, 64.0D, 0.5D);
        Cow far = game.spawn(EntityType.f_20557_, -2.0D, 64.0D, 0.5D);
        game.eat("minecraft:cactus");
        assertEquals(10.0F, player.m_21223_(), "a cactus deals half the health");
        assertEffect(player, AnyItemEaterMod.STICKY.get(), 1200, 0);
        assertEquals(19.0F, near.m_21223_());
        assertEquals(20.0F, far.m_21223_());
        assertEquals(1.56D, near.m_20185_(), 1e-9, "snapped 0.44 toward the eater");
        assertEquals(-0.18D, near.m_20184_().f_82479_, 1e-9);

        // The eater moves 0.3 to the left on each of 10 ticks, 3.0 in all; the cow must follow to
        // within 0.65 and take one more prick, going from 19 to 18.
        for (int i = 0; i < 10; i++) {
            player.m_6034_(player.m_20185_() - 0.3D, 64.0D, 0.5D);
            game.tick(1);
        }
        assertEquals(player.m_20185_(), near.m_20185_(), 0.65D, "dragged along");
        assertEquals(18.0F, near.m_21223_(), "pricked every 10 ticks");
        assertEquals(20.0F, far.m_21223_());

        // A second Game keeps the slime-block eater free of the cactus state; its stuck cow gets x
        // velocity -0.22 and no damage, while the cactus gave -0.18 and a prick.
        Game slime = new Game();
        Cow stuck = slime.spawn(EntityType.f_20557_, 2.0D, 64.0D, 0.5D);
        slime.eat("minecraft:slime_block");
        assertEffect(slime.player, AnyItemEaterMod.SLIME_BOUNCY.get(), 1800, 0);
        assertEffect(slime.player, AnyItemEaterMod.STICKY.get(), 1200, 0);
        assertEquals(-0.22D, stuck.m_20184_().f_82479_, 1e-9);
        assertEquals(20.0F, stuck.m_21223_());
        assertEquals(1, slime.sounds(SoundEvents.f_12392_));
    }

    @Test
    void saplingGrowsATreeOfItsWoodRoundTheEaterHoldsItThereAndTakesItAwayAfter() {
        // The birch sapling gives 17 f_50001_ and 60 f_50052_ with none of the oak's f_49999_, so
        // the tree follows the sapling's wood, and the stone at 0,63,0 stays.
        game.eat("minecraft:birch_sapling");
        assertEffect(player, AnyItemEaterMod.TREE_ROOTED.get(), 600, 0);
        assertEquals(17, game.count(Blocks.f_50001_));
        assertEquals(60, game.count(Blocks.f_50052_));
        assertSame(Blocks.f_50001_, game.blockAt(0, 66, 0));
        assertSame(Blocks.f_50052_, game.blockAt(1, 68, 1));
        assertSame(Blocks.f_50069_, game.blockAt(0, 63, 0), "the stone under the eater is kept");
        assertEquals(0, game.count(Blocks.f_49999_));

        // A moved eater with set velocity is put back at 0.5,64,0.5 with zero velocity within one
        // tick, and also gets f_19597_ for 10 ticks at 6.
        player.m_6034_(3.5D, 64.0D, 2.5D);
        player.m_20334_(0.4D, 0.5D, 0.4D);
        game.tick(1);
        assertEquals("(0.5, 64.0, 0.5) (0.0, 0.0, 0.0)", player.m_20182_() + " " + player.m_20184_());
        assertEffect(player, MobEffects.f_19597_, 10, 6);

        // The effect lasts 600 ticks: after 599 ticks all 77 tree blocks are still there, and the
        // 600th tick removes them, leaving only the stone.
        game.tick(598);
        assertEquals(77, game.count(Blocks.f_50001_) + game.count(Blocks.f_50052_));
        game.tick(1);
        assertEquals(Set.of(new BlockPos(0, 63, 0)), game.level.getBlocks().keySet());
    }

    @Test
    void leverLockPinsTheViewUntilAnActivatorSwitchesItOnAndOthersOrTheWearerToggleIt() {
        // The values 30 and 10 set before eating are the ones read back after a tick that tried 90
        // and -20, and the velocity is zeroed as well.
        player.m_146922_(30.0F);
        player.m_146926_(10.0F);
        game.eat("minecraft:lever");
        assertEffect(player, AnyItemEaterMod.OFF.get(), 72_000, 0);
        assertTrue(player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get()));
        // The lever lock must carry only ENTITY_TAG_OFF_LEVER as a tag, and it also adds
        // REDSTONE_CHARGED.
        assertEquals(Set.of(EatHeldItemHandler.ENTITY_TAG_OFF_LEVER), player.m_19880_());
        assertTrue(player.m_21023_(AnyItemEaterMod.REDSTONE_CHARGED.get()));

        player.m_146922_(90.0F);
        player.m_146926_(-20.0F);
        player.m_20334_(0.3D, 0.2D, 0.3D);
        game.tick(1);
        assertEquals("30.0 10.0 (0.0, 0.0, 0.0)", player.m_146908_() + " " + player.m_146909_() + " " + player.m_20184_());

        // f_50330_ placed under the eater removes OFF within a tick while the lever render stays,
        // now with SWITCH_RENDER_ON, and a later change of yaw to 90 is kept.
        game.set(0, 63, 0, Blocks.f_50330_);
        game.tick(1);
        assertFalse(player.m_21023_(AnyItemEaterMod.OFF.get()));
        assertTrue(player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get()), "a lever stays on the body, switched on");
        assertTrue(player.m_21023_(AnyItemEaterMod.SWITCH_RENDER_ON.get()));
        player.m_146922_(90.0F);
        game.tick(1);
        assertEquals(90.0F, player.m_146908_());

        // With f_50069_ back under the eater, another player's empty-hand use turns OFF on again,
        // and a yaw set to 0 is then pinned back to 90.
        game.set(0, 63, 0, Blocks.f_50069_);
        ServerPlayer other = game.otherPlayer(1.5D, 0.5D);
        Game.useOn(other, player, "", 0);
        assertTrue(player.m_21023_(AnyItemEaterMod.OFF.get()), "another player's empty hand switches it off");
        player.m_146922_(0.0F);
        game.tick(1);
        assertEquals(90.0F, player.m_146908_());

        // The wearer's empty-hand use at the air must go through the client: each of the two
        // toggles raises toggleRequests by one.
        int togglesBefore = toggleRequests();
        emptyHands();
        game.minecraft.useEmptyHandsAtAir();
        assertFalse(player.m_21023_(AnyItemEaterMod.OFF.get()), "the wearer's empty hand at the air switches it on");
        game.minecraft.useEmptyHandsAtAir();
        assertTrue(player.m_21023_(AnyItemEaterMod.OFF.get()), "and off again");
        assertEquals(2, toggleRequests() - togglesBefore, "each sent from the client");

        // With a stick in hand the air use sends nothing, yet the wearer's use through the server
        // path still switches the lever on.
        game.sneak(false);
        game.hold(InteractionHand.MAIN_HAND, "minecraft:stick", 1);
        game.minecraft.useEmptyHandsAtAir();
        assertEquals(2, toggleRequests() - togglesBefore, "an item in the hand sends nothing");
        game.use(InteractionHand.MAIN_HAND);
        assertFalse(player.m_21023_(AnyItemEaterMod.OFF.get()), "the wearer's own use switches it on");
    }

    /**
     * Clears the main hand on both the server player and game.localPlayer, because the wearer's
     * air use is started from the client side.
     */
    private void emptyHands() {
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.localPlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /**
     * sentToServer is not cleared within a test, so callers subtract an earlier count from this
     * total.
     */
    private static int toggleRequests() {
        return (int) AnyItemEaterMod.NETWORK.sentToServer.stream().filter(ToggleOwnLeverPacket.class::isInstance).count();
    }

    @Test
    void buttonLockIsReleasedOnlyByAButtonAndALeverFedOverItMakesALeverLock() {
        // A button lock sets OFF, STUCK_BUTTON_RENDER and only ENTITY_TAG_OFF_BUTTON, and unlike a
        // lever, the wearer's empty hand sends no toggle request.
        game.eat("minecraft:stone_button");
        assertTrue(player.m_21023_(AnyItemEaterMod.OFF.get()));
        assertTrue(player.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get()));
        assertEquals(Set.of(EatHeldItemHandler.ENTITY_TAG_OFF_BUTTON), player.m_19880_());
        int togglesBefore = toggleRequests();
        emptyHands();
        game.minecraft.useEmptyHandsAtAir();
        assertEquals(togglesBefore, toggleRequests(), "a button can't be toggled by its wearer");
        ServerPlayer other = game.otherPlayer(1.5D, 0.5D);
        // Another player's use with 2 buttons releases the lock, clears the render and the tags,
        // spends one button so 1 is left, and plays f_12444_ once.
        Game.useOn(other, player, "minecraft:stone_button", 2);
        assertFalse(player.m_21023_(AnyItemEaterMod.OFF.get()));
        assertFalse(player.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get()));
        assertEquals(Set.of(), player.m_19880_());
        assertEquals(1, other.m_21205_().m_41613_());
        assertEquals(1, game.sounds(SoundEvents.f_12444_));

        game.tick(8);
        game.eat("minecraft:stone_button");
        // A lever used on a button lock is fed instead of releasing it, which swaps in the lever
        // render and tag; a second use with one lever switches OFF off and empties the user's
        // hand.
        Game.useOn(other, player, "minecraft:lever", 2);
        assertTrue(player.m_21023_(AnyItemEaterMod.OFF.get()), "a lever is no release for a button lock");
        assertTrue(player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get()), "it is fed and locks as a lever");
        assertFalse(player.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get()));
        assertEquals(Set.of(EatHeldItemHandler.ENTITY_TAG_OFF_LEVER), player.m_19880_());
        Game.useOn(other, player, "minecraft:lever", 1);
        assertFalse(player.m_21023_(AnyItemEaterMod.OFF.get()));
        assertTrue(other.m_21205_().m_41619_());
    }

    @Test
    void milkClearsEveryStateAndPlacedBlock() {
        game.eat("minecraft:torch");
        game.eat("minecraft:pumpkin");
        game.eat("minecraft:oak_sapling");
        game.eat("minecraft:stone_button");
        assertSame(Blocks.f_152480_, game.blockAt(0, 64, 0));
        assertEquals(17, game.count(Blocks.f_49999_));

        // The milk clears every effect, the HEAD slot, every tag and every placed block except the
        // stone; its f_11970_ sound plays at pitch 0.92, and 20 ticks later the level still holds
        // only that one block.
        game.eat("minecraft:milk_bucket");
        assertEquals(List.of(), player.m_21220_());
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(Set.of(), player.m_19880_());
        assertEquals(Set.of(new BlockPos(0, 63, 0)), game.level.getBlocks().keySet());
        assertEquals(0.92F, game.level.sounds.stream().filter(played -> played.sound() == SoundEvents.f_11970_).findFirst().orElseThrow().pitch());
        game.tick(20);
        assertEquals(1, game.level.getBlocks().size());
    }
}
