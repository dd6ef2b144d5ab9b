/*
 * Feeds items to the player through Game.eat, which sneaks, uses one of the item and runs 25
 * ticks. It then checks the effects, health, head items, light blocks, sounds and explosions that
 * follow, often ticking an exact count to pin down when something starts or stops. Game.eat leaves
 * the player sneaking, and a sneaking use is how eating starts, so tests that need a plain use or
 * a rise call sneak(false) first. tntFuseLights... builds one Game per lighting source, so no
 * source can light another test's fuse.
 */
package com.cyrovan.anyitemeater;

import static com.cyrovan.anyitemeater.Game.assertEffect;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;

/** What eating each kind of item does to the eater, and the ticks that carry it. */
class ItemEffectsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts in its own level with a
     * player at full health.
     */
    private final Game game = new Game();
    private final ServerPlayer player = game.player;

    private float health() {
        return player.m_21223_();
    }

    @Test
    void itemsByIdGiveTheirEffectsAndTetanusFreezesSixOfEveryThirtySixTicks() {
        game.eat("minecraft:red_mushroom");
        assertEffect(player, MobEffects.f_19604_, 60, 0);
        assertEffect(player, MobEffects.f_19597_, 60, 0);

        game.eat("minecraft:sand");
        assertEffect(player, MobEffects.f_19612_, 140, 1);
        Cow cow = game.spawn(EntityType.f_20557_, 2.5D, 64.0D, 0.5D);
        // Feeding the same sand to a cow gives two effects at amplifier 0 and not the amplifier-1
        // effect the player got, so items used on another entity follow their own rules.
        Game.useOn(player, cow, "minecraft:sand", 1);
        assertEffect(cow, MobEffects.f_19597_, 140, 0);
        assertEffect(cow, MobEffects.f_19613_, 140, 0);
        assertFalse(cow.m_21023_(MobEffects.f_19612_));

        game.eat("minecraft:stick");
        assertEffect(player, MobEffects.f_19613_, 240, 0);
        assertEffect(player, MobEffects.f_19599_, 240, 0);

        game.eat("minecraft:iron_sword");
        // Health starts at 20: the sword leaves 14, and the dripstone halves that to 7.
        assertEquals(14.0F, health(), "a sword deals 6");
        game.eat("minecraft:pointed_dripstone");
        assertEquals(7.0F, health(), "a spike deals half the health");

        assertEffect(player, AnyItemEaterMod.TETANUS.get(), 1175, 0);
        int frozen = 0;
        // The velocity is reset before every tick, so each tick is judged on its own; the test
        // expects exactly 6 of these 36 ticks to end with x velocity 0.
        for (int i = 0; i < 36; i++) {
            player.m_20334_(0.3D, 0.1D, 0.3D);
            game.tick(1);
            frozen += player.m_20184_().f_82479_ == 0.0D ? 1 : 0;
        }
        assertEquals(6, frozen);
        // Only the y part is left alone: 0.1 set on the last pass is still there after that tick.
        assertEquals(0.1D, player.m_20184_().f_82480_, "falling is not frozen");
    }

    @Test
    void pumpkinHeadIsCursedSuffocatesAndComesBackWhenTakenOff() {
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Game.item("minecraft:iron_helmet")));
        game.eat("minecraft:pumpkin");

        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        assertTrue(head.m_150930_(Items.f_42046_));
        // Type 10 asks for a list of compound tags; it must hold exactly one entry, the binding
        // curse.
        CompoundTag curse = head.m_41783_().m_128437_("Enchantments", 10).m_128728_(0);
        assertEquals("minecraft:binding_curse", curse.m_128461_("id"));
        assertEquals(1, head.m_41783_().m_128437_("Enchantments", 10).size());
        // The helmet that was worn must now be in the first inventory slot rather than gone.
        assertSame(Game.item("minecraft:iron_helmet"), player.getInventoryItems().get(0).m_41720_(), "the helmet goes to the inventory");
        assertEffect(player, AnyItemEaterMod.PUMPKIN_SUFFOCATION.get(), 72_000, 0);

        float before = health();
        game.tick(40);
        // 40 ticks at 1 damage every 20 ticks come to 2.
        assertEquals(before - 2.0F, health(), "1 damage every 20 ticks");

        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // One tick after the slot is cleared, the head item and the effect are both back.
        game.tick(1);
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42046_));
        assertTrue(player.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get()));

        // Standing first makes the shears' use a plain one instead of starting to eat them.
        game.sneak(false);
        game.hold(InteractionHand.MAIN_HAND, "minecraft:shears", 1);
        game.use(InteractionHand.MAIN_HAND);
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42047_));
        assertFalse(player.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get()));
        assertEquals(1, player.m_21205_().m_41773_(), "the shears wear by 1");
        before = health();
        game.tick(40);
        // With the head carved, 40 more ticks leave health unchanged.
        assertEquals(before, health());
    }

    @Test
    void ownShearsUsedAtABlockCarveThePumpkinHeadAndLeaveTheBlock() {
        game.eat("minecraft:pumpkin");
        game.sneak(false);
        game.hold(InteractionHand.MAIN_HAND, "minecraft:shears", 1);
        assertEquals(InteractionResult.SUCCESS, game.useOnTop(InteractionHand.MAIN_HAND, 0, 63, 0));
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42047_));
        // The block under the player is the one the Game constructor placed, so using the shears
        // on it carves the head without touching the block.
        assertSame(Blocks.f_50069_, game.blockAt(0, 63, 0));
    }

    @Test
    void anotherPlayersShearsCarveAJackOLanternWhileTorchHeadedWhichLightsWhileWornAndCalmsEndermen() {
        game.eat("minecraft:torch");
        game.eat("minecraft:pumpkin");
        EnderMan enderman = game.spawn(EntityType.f_20566_, 4.5D, 64.0D, 0.5D);
        assertTrue(enderman.isProvokedBy(player));

        ServerPlayer other = game.otherPlayer(1.5D, 0.5D);
        Game.useOn(other, player, "minecraft:shears", 1);
        // Because the torch was eaten first, the shears leave a different head item than a plain
        // carve, and the enderman stops being provoked.
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42055_));
        assertFalse(player.m_21023_(AnyItemEaterMod.PUMPKIN_SUFFOCATION.get()));
        assertEquals(1, other.m_21205_().m_41773_());
        assertEquals(1, game.sounds(SoundEvents.f_12344_));
        assertFalse(enderman.isProvokedBy(player));

        // 1800 ticks is the torch-head duration asserted in the next test, yet the light stays
        // while this head item is worn; one tick after the head is cleared, the effect and every
        // light block are gone.
        game.tick(1800);
        assertSame(Blocks.f_152480_, game.blockAt(0, 64, 0), "the worn jack o'lantern outlasts the torch");
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        game.tick(1);
        assertFalse(player.m_21023_(AnyItemEaterMod.TORCH_HEAD.get()));
        assertEquals(0, game.count(Blocks.f_152480_));
    }

    @Test
    void torchHeadLightFollowsTheEaterAndGoesWithTheEffectAndTheAdvancementIsGrantedOnce() {
        game.eat("minecraft:torch");
        assertEffect(player, AnyItemEaterMod.TORCH_HEAD.get(), 1800, 0);
        BlockState light = game.level.m_8055_(new BlockPos(0, 64, 0));
        assertTrue(light.m_60713_(Blocks.f_152480_));
        assertEquals(15, light.m_61143_(LightBlock.f_153657_));

        // Moving the player 3 blocks along x makes the next tick move the light block, so at most
        // one exists.
        player.m_6034_(3.5D, 64.0D, 0.5D);
        game.tick(1);
        assertSame(Blocks.f_50016_, game.blockAt(0, 64, 0));
        assertSame(Blocks.f_152480_, game.blockAt(3, 64, 0));
        assertEquals(1, game.count(Blocks.f_152480_));

        game.set(3, 64, 0, Blocks.f_50069_);
        game.tick(1);
        // With the feet cell taken by stone, the light goes one block higher.
        assertSame(Blocks.f_152480_, game.blockAt(3, 65, 0), "a taken feet cell puts the light above");

        assertEquals(1, player.m_8960_().getCompletions());
        game.tick(8);
        game.eat("minecraft:torch");
        // Trace: the second eat renews the effect to 1800, so after 1799 ticks 1 tick remains and
        // the light is still there, and the next tick removes it.
        assertEquals(1, player.m_8960_().getCompletions(), "torch_head is granted once");

        game.tick(1799);
        assertEquals(1, game.count(Blocks.f_152480_));
        game.tick(1);
        assertEquals(0, game.count(Blocks.f_152480_));
    }

    @Test
    void swallowedTntLightsOnARedstoneBlockUnderfootAndExplodesFiftyTicksLater() {
        game.eat("minecraft:tnt");
        game.tick(20);
        // The fuse is not lit on stone: 20 ticks pass with no lighting sound.
        assertEquals(0, game.sounds(SoundEvents.f_12512_), "nothing lights it on stone");

        game.set(0, 63, 0, Blocks.f_50330_);
        // The tick after the block under the player is replaced lights the fuse, then 49 more
        // ticks pass without an explosion, and the 50th brings it.
        game.tick(1);
        assertEquals(1, game.sounds(SoundEvents.f_12512_));
        game.tick(49);
        assertTrue(game.level.explosions.isEmpty());
        assertTrue(player.m_21023_(MobEffects.f_19619_), "glows while the fuse burns");
        game.tick(1);

        Explosion explosion = game.level.explosions.get(0);
        // The explosion sits half a block above the player's feet with radius 3.5.
        assertEquals(List.of(0.5D, 64.5D, 0.5D, 3.5F), List.of(explosion.x(), explosion.y(), explosion.z(), explosion.radius()));
        assertSame(Level.ExplosionInteraction.TNT, explosion.interaction());
        // 90% of 20 is 18, leaving 2.
        assertEquals(2.0F, health(), 0.001F, "90% of the health");
        game.tick(100);
        // A further 100 ticks add no second explosion.
        assertEquals(1, game.level.explosions.size());
    }

    @Test
    void tntFuseLightsOnFireAPoweredSwitchOrASignalNearButNotAnUnpoweredLever() {
        Game onFire = new Game();
        onFire.eat("minecraft:tnt");
        onFire.player.m_20254_(1);
        Game poweredLever = new Game();
        poweredLever.level.m_46597_(new BlockPos(1, 65, 1), Blocks.f_50164_.m_49966_().m_61124_(BlockStateProperties.f_61448_, true));
        poweredLever.eat("minecraft:tnt");
        Game torch = new Game();
        torch.set(2, 65, -2, Blocks.f_50174_);
        torch.eat("minecraft:tnt");
        Game pulse = new Game();
        pulse.set(3, 64, 0, AnyItemEaterMod.INVISIBLE_REDSTONE_PULSE.get());
        pulse.eat("minecraft:tnt");

        // Each of the four levels is lit by one source and explodes by tick 51: one tick to light
        // and then the 50-tick fuse.
        for (Game lit : new Game[]{onFire, poweredLever, torch, pulse}) {
            lit.tick(51);
            assertEquals(1, lit.level.explosions.size());
        }
        Game unpowered = new Game();
        // A lever placed without the property set in poweredLever does not light the fuse within
        // 60 ticks.
        unpowered.set(1, 64, 0, Blocks.f_50164_);
        unpowered.eat("minecraft:tnt");
        unpowered.tick(60);
        assertTrue(unpowered.level.explosions.isEmpty());
    }

    @Test
    void indigestionEndsInFortyCrouchedTicksAndTheItemDroppedBehind() {
        game.eat("minecraft:cobblestone");
        game.sneak(false);
        assertEffect(player, AnyItemEaterMod.INDIGESTION.get(), 300, 0);
        // After the 300 ticks of indigestion the player stands, and crouches again within the next
        // 39 ticks.
        game.tick(300);
        assertFalse(player.m_21023_(AnyItemEaterMod.INDIGESTION.get()));
        assertEquals(Pose.STANDING, player.m_20089_());

        game.tick(39);
        assertEquals(Pose.CROUCHING, player.m_20089_());
        assertTrue(game.level.getEntities().stream().noneMatch(ItemEntity.class::isInstance));
        // On the 40th tick the item is dropped and the player stands up with sneaking cleared.
        game.tick(1);

        ItemEntity dropped = (ItemEntity) game.level.getEntities().stream().filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        assertTrue(dropped.m_32055_().m_150930_(Items.f_42594_));
        // The drop sits 0.75 toward -z from the player's z of 0.5 and moves further that way; its
        // pickup delay is 10.
        assertEquals("(0.5, 64.18, -0.25)", rounded(dropped.m_20185_(), dropped.m_20186_(), dropped.m_20189_()));
        assertEquals("(0.0, 0.08, -0.12)", rounded(dropped.m_20184_().f_82479_, dropped.m_20184_().f_82480_, dropped.m_20184_().f_82481_));
        assertEquals(10, dropped.getPickupDelay());
        assertEquals(1, game.sounds(AnyItemEaterMod.POOP_SOUND.get()));
        assertEquals(Pose.STANDING, player.m_20089_());
        assertFalse(player.m_6144_());
    }

    /**
     * Each value is rounded to two places. For example, 64.1834 gives 6418 and then 64.18;
     * Math.round takes -12.5 to -12, so -0.125 reads as -0.12.
     */
    private static String rounded(double x, double y, double z) {
        return "(" + Math.round(x * 100) / 100.0D + ", " + Math.round(y * 100) / 100.0D + ", " + Math.round(z * 100) / 100.0D + ")";
    }

    @Test
    void poopWithAnUnparsableOrUnknownIdDropsNothing() {
        for (String id : new String[]{"Not An Id!", "minecraft:no_such_item"}) {
            Game game = new Game();
            // Setting the key directly, without eating, starts the same crouch; for both ids it
            // ends on tick 41 with no item and no sound.
            game.player.getPersistentData().m_128359_("anyitemeater_poop_item", id);
            game.tick(40);
            assertEquals(Pose.CROUCHING, game.player.m_20089_());
            game.tick(1);
            assertEquals(Pose.STANDING, game.player.m_20089_());
            assertTrue(game.level.getEntities().stream().noneMatch(ItemEntity.class::isInstance));
            assertEquals(0, game.sounds(AnyItemEaterMod.POOP_SOUND.get()));
        }
    }

    @Test
    void cowbellRingsOnRisingOnAnotherPlayersActivatorAndOnAnEmptyHandAndIsAwardedOnce() {
        game.eat("minecraft:bell");
        assertEffect(player, AnyItemEaterMod.COWBELL.get(), 36_000, 0);
        assertEquals(1, player.m_8960_().getCompletions());
        game.tick(1);
        // Sneaking, as eat leaves the player, does not ring; the rise one tick after sneak(false)
        // does.
        assertEquals(0, game.sounds(SoundEvents.f_11699_));

        game.sneak(false);
        game.tick(1);
        assertEquals(1, game.sounds(SoundEvents.f_11699_));

        ServerPlayer other = game.otherPlayer(5.5D, 0.5D);
        // The redstone block goes under the other player's feet at x 5.5.
        game.set(5, 63, 0, Blocks.f_50330_);
        game.tick(8);
        // The first ring comes 8 ticks after the player's own ring, then one every 12 ticks;
        // moving the other player to x 9.5 stops the rings.
        assertEquals(2, game.sounds(SoundEvents.f_11699_), "8 ticks after its own ring");
        game.tick(12);
        assertEquals(3, game.sounds(SoundEvents.f_11699_), "then every 12 ticks");
        other.m_6034_(9.5D, 64.0D, 0.5D);
        game.tick(30);
        assertEquals(3, game.sounds(SoundEvents.f_11699_));

        // An empty hand belonging to another player also rings it.
        Game.useOn(other, player, "", 0);
        assertEquals(4, game.sounds(SoundEvents.f_11699_));

        game.eat("minecraft:bell");
        assertEquals(1, player.m_8960_().getCompletions(), "cowbell is granted once");
    }

    @Test
    void eggTurnsTheEaterIntoAChickenAndTakesTheCowbell() {
        game.eat("minecraft:bell");
        // The egg removes the cowbell effect and starts both 600-tick effects with a single cluck.
        game.eat("minecraft:egg");
        assertFalse(player.m_21023_(AnyItemEaterMod.COWBELL.get()));
        assertEffect(player, AnyItemEaterMod.CHICKEN_FORM.get(), 600, 0);
        assertEffect(player, MobEffects.f_19591_, 600, 0);
        long clucks = game.sounds(SoundEvents.f_11750_);
        assertEquals(1, clucks);

        game.tick(40);
        assertEquals(2, game.sounds(SoundEvents.f_11750_), "a cluck every 40 ticks");
        // 40 plus 560 ticks uses up the 600, and the form ends with slow falling still at 15 ticks
        // or more, as the test's message says.
        game.tick(560);
        assertFalse(player.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get()));
        assertTrue(player.m_21124_(MobEffects.f_19591_).m_19557_() >= 15, "slow falling was topped up");
    }
}
