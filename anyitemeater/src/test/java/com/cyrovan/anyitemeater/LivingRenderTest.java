package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer.Drawn;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Mobs and the puppet drawn: chicken form, head items, the switch and the bell. */
class LivingRenderTest {
    private static final Set<String> CHICKEN = Set.of("chicken.png head", "chicken.png body", "chicken.png right_leg",
            "chicken.png left_leg", "chicken.png right_wing", "chicken.png left_wing");

    private final Game game = new Game();

    private <E extends Entity> E spawn(EntityType<E> type) {
        return game.spawn(type, 0.5D, 64.0D, 3.5D);
    }

    private List<Drawn> render(Entity entity) {
        return game.render(game.minecraft.m_91290_().getRenderer(entity), entity);
    }

    private static Vector3f at(Drawn drawn) {
        return drawn.pose().getTranslation(new Vector3f());
    }

    /** The way a body or head faces at this yaw, as the game has it. */
    private static Vector3f front(float yaw) {
        return new Vector3f((float) -Math.sin(Math.toRadians(yaw)), 0.0F, (float) Math.cos(Math.toRadians(yaw)));
    }

    /** The way the drawn item's -z, a carved pumpkin's face, points. */
    private static Vector3f facing(Drawn drawn) {
        return drawn.pose().transformDirection(new Vector3f(0.0F, 0.0F, -1.0F)).normalize();
    }

    /**
     * Asserts that the chicken just drawn stands upright, the foot of its 5-sixteenths leg about at the mob's feet,
     * and faces the way the body does at this yaw.
     */
    private void assertChickenStandsOnTheGround(float yaw) {
        Matrix4f leg = game.drawnParts.get("chicken.png right_leg");
        float legY = leg.getTranslation(new Vector3f()).y;
        float footY = leg.transformPosition(new Vector3f(0.0F, 5.0F / 16.0F, 0.0F)).y;
        Vector3f head = game.drawnParts.get("chicken.png head").getTranslation(new Vector3f());
        assertTrue(head.y > legY, "head above the legs");
        assertTrue(footY < legY && Math.abs(footY) < 0.4F, "foot at " + footY);
        Vector3f ahead = head.sub(game.drawnParts.get("chicken.png body").getTranslation(new Vector3f()));
        assertTrue(ahead.dot(front(yaw)) > 0.2F, "head ahead by " + ahead + ", yaw " + yaw);
    }

    @Test
    void mobsInChickenFormAreDrawnAsAChickenInsteadOfTheirModel() {
        // A cow's own rendering is cancelled for a chicken of its size: max(0.9 * 1.02, 1.4 * 0.76).
        LivingEntity cow = spawn(EntityType.f_20557_);
        cow.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42047_));
        cow.f_20883_ = 90.0F;
        cow.f_20884_ = 90.0F;
        Game.give(cow, AnyItemEaterMod.CHICKEN_FORM.get(), AnyItemEaterMod.COWBELL.get());
        assertEquals(List.of(), render(cow));
        assertEquals(CHICKEN, game.drawnParts.keySet());
        assertEquals(1.064F, game.drawnParts.get("chicken.png body").getScale(new Vector3f()).x, 1.0E-3F);
        assertChickenStandsOnTheGround(90.0F);
        LivingEntity zombie = spawn(EntityType.f_20501_);
        Game.give(zombie, AnyItemEaterMod.CHICKEN_FORM.get());
        render(zombie);
        assertChickenStandsOnTheGround(0.0F);

        // A villager's model is hidden while VillagerLikeRenderLayer draws the chicken, then shown again.
        LivingEntity villager = spawn(EntityType.f_20492_);
        Game.give(villager, AnyItemEaterMod.CHICKEN_FORM.get(), AnyItemEaterMod.COWBELL.get());
        assertEquals(List.of(), render(villager));
        assertEquals(CHICKEN, game.drawnParts.keySet());
        render(spawn(EntityType.f_20492_));
        assertTrue(game.drawnParts.keySet().stream().anyMatch(part -> part.startsWith("villager.png")));
    }

    @Test
    void cowWearsHeadItemSwitchAndBellAtItsPosesButNoHeadItemGoesOnVillagerOrZombie() {
        LivingEntity cow = spawn(EntityType.f_20557_);
        LivingEntity enderman = spawn(EntityType.f_20566_);
        for (LivingEntity mob : List.of(cow, enderman)) {
            mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42046_));
            // The body faces 90 degrees, the head turned on to 120.
            mob.f_20883_ = 90.0F;
            mob.f_20884_ = 90.0F;
            mob.m_5616_(120.0F);
            mob.f_20886_ = 120.0F;
        }
        Game.give(cow, AnyItemEaterMod.STUCK_LEVER_RENDER.get(), AnyItemEaterMod.STUCK_BUTTON_RENDER.get(),
                AnyItemEaterMod.COWBELL.get());
        List<Drawn> drawn = render(cow);
        assertEquals(Set.of("cow.png head", "cow.png body"), game.drawnParts.keySet());
        assertEquals(3, drawn.size());
        // Head: on top of a cow 0.9 x 1.4, its face and small offset turned with the head.
        assertTrue(drawn.get(0).stack().m_150930_(Items.f_42046_));
        Vector3f head = front(120.0F).mul(0.072F).add(0.0F, 1.274F, 0.0F);
        assertTrue(at(drawn.get(0)).equals(head, 1.0E-4F), at(drawn.get(0)).toString());
        assertTrue(facing(drawn.get(0)).equals(front(120.0F), 1.0E-4F), facing(drawn.get(0)).toString());
        // The lever wins over the button, on the chest front; the bell hangs behind.
        assertTrue(drawn.get(1).stack().m_150930_(Items.f_41966_));
        Vector3f chest = front(90.0F).mul(0.504F).add(0.0F, 0.812F, 0.0F);
        assertTrue(at(drawn.get(1)).equals(chest, 0.03F), at(drawn.get(1)).toString());
        assertTrue(drawn.get(2).stack().m_150930_(Items.f_42777_));
        Vector3f back = front(90.0F).mul(-0.396F).add(0.0F, 0.868F, 0.0F);
        assertTrue(at(drawn.get(2)).equals(back, 1.0E-4F), at(drawn.get(2)).toString());
        // An enderman's head item faces the way its head does, whatever the body's yaw.
        Drawn endermanHead = render(enderman).get(0);
        assertTrue(facing(endermanHead).equals(front(120.0F), 1.0E-4F), facing(endermanHead).toString());

        for (EntityType<?> type : List.of(EntityType.f_20492_, EntityType.f_20501_)) {
            LivingEntity mob = (LivingEntity) spawn(type);
            mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42047_));
            Game.give(mob, AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
            List<Drawn> items = render(mob);
            assertFalse(items.isEmpty());
            assertTrue(items.stream().allMatch(item -> item.stack().m_150930_(Items.f_42083_)), items.toString());
        }
    }

    @Test
    void puppetIsDrawnAsSteveAndItsChewPoseIsUndoneAfterTheDraw() {
        TestPuppetEntity puppet = spawn(AnyItemEaterMod.TEST_PUPPET.get());
        TestPuppetRenderer renderer = (TestPuppetRenderer) game.minecraft.m_91290_().getRenderer(puppet);
        PlayerModel<TestPuppetEntity> model = renderer.m_7200_();
        game.render(renderer, puppet);
        assertEquals(Set.of("steve.png head", "steve.png body", "steve.png right_arm", "steve.png left_arm",
                "steve.png right_sleeve", "steve.png left_sleeve"), game.drawnParts.keySet());
        List<Float> rest = List.of(model.f_102811_.f_104203_, model.f_102811_.f_104204_, model.f_102811_.f_104205_,
                model.f_103375_.f_104203_, model.f_103375_.f_104204_, model.f_103375_.f_104205_);

        // Its owner sneaking hands it shears: it chews them before acting.
        game.sneak(true);
        game.hold(InteractionHand.MAIN_HAND, "minecraft:shears", 1);
        game.player.m_36157_(puppet, InteractionHand.MAIN_HAND);
        assertTrue(puppet.getChewTicksRemaining() > 0);
        game.render(renderer, puppet);
        // Drawn with the right arm in the eating pose, put on after setupAnim: its pivot moves from x -5 to 4.2
        // sixteenths. The model holds no pose afterwards.
        assertEquals(4.2F / 16.0F, game.drawnParts.get("steve.png right_arm").getTranslation(new Vector3f()).x, 1.0E-4F);
        assertEquals(ArmPose.EMPTY, model.f_102816_);
        assertEquals(rest, List.of(model.f_102811_.f_104203_, model.f_102811_.f_104204_, model.f_102811_.f_104205_,
                model.f_103375_.f_104203_, model.f_103375_.f_104204_, model.f_103375_.f_104205_));
    }

    @Test
    void puppetWearsSwitchOnItsChestAndBellOnItsBackTurningWithItOrIsDrawnAsAChicken() {
        TestPuppetEntity puppet = spawn(AnyItemEaterMod.TEST_PUPPET.get());
        EntityRenderer<?> renderer = game.minecraft.m_91290_().getRenderer(puppet);
        Game.give(puppet, AnyItemEaterMod.STUCK_LEVER_RENDER.get(), AnyItemEaterMod.COWBELL.get());
        for (float yaw : new float[]{90.0F, 270.0F}) {
            puppet.f_20883_ = yaw;
            puppet.f_20884_ = yaw;
            List<Drawn> drawn = game.render(renderer, puppet);
            assertEquals(2, drawn.size());
            assertTrue(drawn.get(0).stack().m_150930_(Items.f_41966_));
            assertTrue(drawn.get(1).stack().m_150930_(Items.f_42777_));
            Vector3f front = front(yaw);
            Vector3f lever = at(drawn.get(0));
            Vector3f bell = at(drawn.get(1));
            assertTrue(lever.dot(front) > 0.3F && lever.y > 1.0F && lever.y < 1.4F, "lever at " + lever + ", yaw " + yaw);
            assertTrue(bell.dot(front) < -0.3F && bell.y > 0.7F && bell.y < 1.4F, "bell at " + bell + ", yaw " + yaw);
        }

        Game.give(puppet, AnyItemEaterMod.CHICKEN_FORM.get());
        assertEquals(List.of(), game.render(renderer, puppet));
        assertEquals(CHICKEN, game.drawnParts.keySet());
        assertChickenStandsOnTheGround(270.0F);
    }
}
