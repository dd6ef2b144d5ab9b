/*
 * Drives the test puppet through a Game: the puppet is hatched from a spawn egg when the test
 * instance is created, then each test uses items on it and advances ticks. The tests check
 * ownership and follow mode, chewing and chicken form, carving the owner's pumpkin head with
 * shears, setting the owner on fire, OFF freezing the puppet, and a save and reload. Because JUnit
 * creates a new instance per test method, each test starts from its own game and a freshly hatched
 * puppet. Tick counts are exact, so a chew timing that changes by one tick fails the assertions
 * placed just before and just after an action lands.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The test puppet, spawned from its egg used on a block and driven by a player's use and ticks. */
class TestPuppetTest {
    private final Game game = new Game();
    /**
     * Field order matters: game is initialised first because hatch() uses it.
     */
    private final TestPuppetEntity puppet = hatch();

    /** The puppet from one of two eggs used on the top of a stone block at (3, 63, 0). */
    private TestPuppetEntity hatch() {
        // The stone the egg is used on; the puppet appears at the centre of the block's top, (3.5,
        // 64.0, 0.5).
        game.set(3, 63, 0, Blocks.f_50069_);
        // Two eggs, so the test can check that exactly one was spent.
        game.hold(InteractionHand.MAIN_HAND, "anyitemeater:test_puppet_spawn_egg", 2);
        assertEquals(InteractionResult.CONSUME, game.useOnTop(InteractionHand.MAIN_HAND, 3, 63, 0));
        // orElseThrow fails the setup when the egg spawned no puppet.
        return (TestPuppetEntity) game.level.getEntities().stream().filter(TestPuppetEntity.class::isInstance).findFirst().orElseThrow();
    }

    private boolean ownerHead(Item item) {
        return game.player.m_6844_(EquipmentSlot.HEAD).m_150930_(item);
    }

    private List<String> messages() {
        return game.player.getMessages().stream().map(Component::getString).toList();
    }

    @Test
    void puppetFromTheEggStandsOnTheBlockWithItsAttributesAndTheFirstUserOwnsIt() {
        // Using the egg spawns exactly one puppet.
        assertEquals(1, game.level.getEntities().stream().filter(TestPuppetEntity.class::isInstance).count());
        assertEquals("(3.5, 64.0, 0.5)", puppet.m_20182_().toString(), "on the block");
        assertEquals(1, game.player.m_21205_().m_41613_(), "one egg used");
        assertEquals(20.0F, puppet.m_21223_());
        assertEquals(0.34D, puppet.m_21133_(Attributes.f_22279_));
        assertEquals(32.0D, puppet.m_21133_(Attributes.f_22277_));

        // The first empty-handed use makes game.player the owner and returns PASS; another player
        // who then uses the puppet while sneaking neither takes it over nor changes follow mode.
        assertEquals(InteractionResult.PASS, Game.useOn(game.player, puppet, "", 0));
        assertTrue(puppet.hasOwner(game.player));
        ServerPlayer other = new ServerPlayer(game.server, game.level, UUID.randomUUID());
        game.level.m_7967_(other);
        other.m_20260_(true);
        assertEquals(InteractionResult.PASS, other.m_36157_(puppet, InteractionHand.MAIN_HAND));
        assertFalse(puppet.hasOwner(other));
        assertTrue(puppet.isFollowingOwner());

        // Sneaking empty-handed, the owner toggles follow mode: the first use returns CONSUME and
        // turns following off, the second turns it back on, and each sends the owner one message,
        // in that order.
        game.sneak(true);
        assertEquals(InteractionResult.CONSUME, Game.useOn(game.player, puppet, "", 0));
        assertFalse(puppet.isFollowingOwner());
        Game.useOn(game.player, puppet, "", 0);
        assertTrue(puppet.isFollowingOwner());
        assertEquals(List.of("puppet: wander mode", "puppet: follow owner"), messages());
    }

    @Test
    void handedAnEggItChewsRefusingMoreThenTakesChickenForm() {
        // The egg is taken and the stack drops from two to one, while the iron ingot offered
        // during the chew is refused and stays at three.
        assertEquals(InteractionResult.CONSUME, Game.useOn(game.player, puppet, "minecraft:egg", 2));
        assertEquals(1, game.player.m_21205_().m_41613_());
        assertEquals(InteractionResult.CONSUME, Game.useOn(game.player, puppet, "minecraft:iron_ingot", 3));
        assertEquals(3, game.player.m_21205_().m_41613_());
        assertTrue(puppet.m_21205_().m_150930_(Items.f_42521_));

        // Chew timeline: one swing after 4 ticks, six after 23 with one f_11912_ sound per swing,
        // then CHICKEN_FORM on tick 24, when the puppet's hand is emptied.
        game.tick(4);
        assertEquals(1, puppet.getSwingCount());
        game.tick(19);
        assertEquals(6, puppet.getSwingCount());
        assertEquals(6, game.sounds(SoundEvents.f_11912_));
        assertFalse(puppet.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get()));
        game.tick(1);
        assertTrue(puppet.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get()));
        assertTrue(puppet.m_21205_().m_41619_());
    }

    @Test
    void ownerSneakingWithShearsSendsThePuppetToCarveTheOwnersPumpkinHead() {
        // The owner eats a pumpkin, with 25 ticks to finish the chew, then hands over the shears;
        // the owner's hand is empty once the puppet takes them.
        game.sneakAndUse("minecraft:pumpkin", 1);
        game.tick(25);
        assertEquals(InteractionResult.CONSUME, Game.useOn(game.player, puppet, "minecraft:shears", 1));
        assertTrue(game.player.m_21205_().m_41619_());

        // After 24 ticks the puppet targets the owner but the head still holds f_42046_; only
        // after it is moved to x 1.5 and ticked once does the head change to f_42047_ and the
        // puppet's hand empty.
        game.tick(24);
        assertSame(game.player, puppet.m_21573_().getTarget());
        assertTrue(ownerHead(Items.f_42046_));
        puppet.m_6034_(1.5D, 64.0D, 0.5D);
        game.tick(1);
        assertTrue(ownerHead(Items.f_42047_));
        assertTrue(puppet.m_21205_().m_41619_());
    }

    @Test
    void queuedIgniterSetsTheOwnerOnFireAndASwitchUnlocksTheOwner() {
        // The puppet is moved close first; the owner catches fire on the 24th tick and not the
        // 23rd.
        puppet.m_6034_(1.5D, 64.0D, 0.5D);
        game.sneak(true);
        Game.useOn(game.player, puppet, "minecraft:flint_and_steel", 1);
        game.tick(23);
        assertFalse(game.player.m_6060_());
        game.tick(1);
        assertTrue(game.player.m_6060_());

        // Eating a lever gives the owner OFF; handing the puppet a lever and waiting 24 ticks
        // removes it.
        game.sneakAndUse("minecraft:lever", 1);
        game.tick(25);
        assertTrue(game.player.m_21023_(AnyItemEaterMod.OFF.get()));
        Game.useOn(game.player, puppet, "minecraft:lever", 1);
        game.tick(24);
        assertFalse(game.player.m_21023_(AnyItemEaterMod.OFF.get()));
    }

    @Test
    void followsAFarOwnerUnlessWanderingAndFreezesWhileOff() {
        Game.useOn(game.player, puppet, "", 0);
        // Moved to x 5.5, away from its spawn point; the sneaking use then switches to wander, so
        // navigation has no target, and the next use switches back so the owner is targeted again.
        puppet.m_6034_(5.5D, 64.0D, 0.5D);
        game.sneak(true);
        Game.useOn(game.player, puppet, "", 0);
        game.tick(1);
        assertNull(puppet.m_21573_().getTarget());
        Game.useOn(game.player, puppet, "", 0);
        game.tick(1);
        assertSame(game.player, puppet.m_21573_().getTarget());

        game.sneak(false);
        // Not sneaking, the owner hands the lever over; after 24 ticks the puppet itself has OFF.
        Game.useOn(game.player, puppet, "minecraft:lever", 1);
        game.tick(24);
        assertTrue(puppet.m_21023_(AnyItemEaterMod.OFF.get()));
        // While OFF, one tick zeroes horizontal motion but keeps the vertical -0.2 and clears the
        // navigation target.
        puppet.m_20334_(0.3D, -0.2D, 0.3D);
        game.tick(1);
        assertNull(puppet.m_21573_().getTarget());
        Vec3 motion = puppet.m_20184_();
        assertEquals(List.of(0.0D, -0.2D, 0.0D), List.of(motion.f_82479_, motion.f_82480_, motion.f_82481_));

        // An empty-handed use now returns SUCCESS, and by the next tick the owner is the target
        // again.
        assertEquals(InteractionResult.SUCCESS, Game.useOn(game.player, puppet, "", 0));
        game.tick(1);
        assertSame(game.player, puppet.m_21573_().getTarget());
    }

    @Test
    void savedPuppetLoadsBackOwnerFollowChewAndQueuedShears() {
        // After the pumpkin is eaten, an empty-handed use and then the shears, with 10 ticks
        // passing; the save is taken mid-chew.
        game.sneakAndUse("minecraft:pumpkin", 1);
        game.tick(25);
        Game.useOn(game.player, puppet, "", 0);
        Game.useOn(game.player, puppet, "minecraft:shears", 1);
        game.tick(10);
        // The original is discarded, so only the saved tag carries its state into the new entity.
        CompoundTag saved = puppet.m_20240_(new CompoundTag());
        puppet.m_142687_(Entity.RemovalReason.DISCARDED);

        TestPuppetEntity loaded = AnyItemEaterMod.TEST_PUPPET.get().m_20615_(game.level);
        loaded.m_20258_(saved);
        game.level.m_7967_(loaded);
        assertTrue(loaded.hasOwner(game.player));
        assertFalse(loaded.isFollowingOwner());
        // 14 ticks remain, 24 minus the 10 already spent; moving the loaded puppet near the owner
        // and ticking those 14 finishes the carve, so the countdown resumes from the saved value.
        assertEquals(14, loaded.getChewTicksRemaining());
        assertTrue(loaded.m_21205_().m_150930_(Game.item("minecraft:shears")));
        loaded.m_6034_(1.5D, 64.0D, 0.5D);
        game.tick(14);
        assertTrue(ownerHead(Items.f_42047_));
    }
}
