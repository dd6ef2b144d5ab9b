/*
 * Renders players through a Game's renderer dispatcher and checks the poses and the items drawn:
 * the chewed item at the mouth with the eating arm pose, the first-person pose of the chewing hand
 * only, the lever or button and the bell from the stuck switch effects on both skins, and chicken
 * form replacing the player's parts. Items drawn come back as Drawn records holding stack, display
 * context and pose, while game.drawnParts maps a "texture part" name to the matrix that part was
 * drawn at. The offset helper expresses an item's pose in a part's frame, so positions are checked
 * relative to the head or the body rather than in world space.
 */
package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer.Drawn;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Players drawn: the chew poses and the chewed item, the stuck switch and bell, chicken form. */
class PlayerRenderTest {
    /**
     * A fresh Game for each test, since JUnit creates a new instance per test method; the stuck
     * switch test also builds its own Game for each skin.
     */
    private final Game game = new Game();

    private PlayerRenderer skin(Game game, String name) {
        // The cast fails if the skin renderer for "default" or "slim" is not a PlayerRenderer.
        return (PlayerRenderer) game.minecraft.m_91290_().getSkin(name);
    }

    /** Where the item's origin sits in the frame of the drawn part. */
    private static Vector3f offset(Matrix4f part, Drawn item) {
        // Multiplies the inverse of the part's pose by the item's pose and takes the translation,
        // so (0, 0, 0) means the item sits at the part's origin; the part matrix is copied first
        // because JOML's invert works in place.
        return new Matrix4f(part).invert().mul(item.pose()).getTranslation(new Vector3f());
    }

    @Test
    void chewingPlayerHoldsTheItemAtTheMouthUntilTheChewEnds() {
        Item ingot = Game.item("minecraft:iron_ingot");
        game.sneakAndUse("minecraft:iron_ingot", 3);
        PlayerRenderer renderer = skin(game, "default");
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();

        // While chewing, exactly one item is drawn, the ingot, in the FIXED display context.
        List<Drawn> drawn = game.render(renderer, game.localPlayer);
        assertEquals(1, drawn.size());
        assertTrue(drawn.get(0).stack().m_150930_(ingot));
        assertEquals(ItemDisplayContext.FIXED, drawn.get(0).context());
        Vector3f mouth = offset(game.drawnParts.get("steve.png head"), drawn.get(0));
        // Relative to the head: 0.14 along x and -0.24 along z, each within 1.0E-4, while y only
        // has to stay within 0.1 of the head's origin.
        assertEquals(0.14F, mouth.x, 1.0E-4F);
        assertEquals(-0.24F, mouth.z, 1.0E-4F);
        assertTrue(Math.abs(mouth.y) < 0.1F, "y " + mouth.y);
        // The right arm is drawn in the eating pose, put on after setupAnim, and its sleeve with it.
        assertEquals(List.of(5.0F, -2.3F), List.of(model.f_102811_.f_104200_, model.f_102811_.f_104202_));
        assertEquals(ArmPose.EMPTY, model.f_102815_);
        // The rotation triple of f_102811_ must equal that of f_103375_, which holds only if the
        // pose is copied onto the sleeve after being set on the arm.
        assertEquals(List.of(model.f_102811_.f_104203_, model.f_102811_.f_104204_, model.f_102811_.f_104205_),
                List.of(model.f_103375_.f_104203_, model.f_103375_.f_104204_, model.f_103375_.f_104205_));

        // The chew state outlives the emptied hand: the arm keeps the pose, nothing is drawn.
        game.localPlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With the main hand emptied mid-chew nothing is drawn, yet f_102811_ keeps its 5.0.
        assertEquals(List.of(), game.render(renderer, game.localPlayer));
        assertEquals(5.0F, model.f_102811_.f_104200_);

        // Putting three ingots back and ticking 30 runs the chew to its end: nothing is drawn and
        // the server player's stack has gone from three to two, one ingot eaten.
        game.localPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ingot, 3));
        game.tick(30);
        assertEquals(List.of(), game.render(renderer, game.localPlayer));
        assertEquals(2, game.player.m_21205_().m_41613_());
    }

    @Test
    void firstPersonPoseMovesOnlyTheChewingHand() {
        // The chew starts from the off hand, so the assertions below show which hand the pose
        // lands on.
        game.hold(InteractionHand.OFF_HAND, "minecraft:iron_ingot", 3);
        game.sneak(true);
        game.use(InteractionHand.OFF_HAND);
        ItemInHandRenderer hands = game.minecraft.m_91290_().getItemInHandRenderer();
        hands.renderHandsWithItems(0.5F, new PoseStack(), game.buffer, game.localPlayer);

        // new Matrix4f() is the identity, so any transform left on the main hand fails here.
        assertEquals(new Matrix4f(), hands.handPoses.get(InteractionHand.MAIN_HAND));
        // The off hand of a right-handed player is the left arm, so the pose mirrors to the left.
        assertEquals(new Vector3f(-0.42F, -0.32F, -0.18F),
                hands.handPoses.get(InteractionHand.OFF_HAND).getTranslation(new Vector3f()));
    }

    @Test
    void stuckSwitchLayerDrawsLeverOrButtonAndTheBellOnBothSkins() {
        for (String name : List.of("default", "slim")) {
            Game game = new Game();
            // Each skin gets its own Game, so effects given for one skin do not carry into the
            // other; the body key follows the skin's texture, alex.png for slim and steve.png
            // otherwise.
            PlayerRenderer renderer = skin(game, name);
            String body = (name.equals("slim") ? "alex.png" : "steve.png") + " body";
            assertEquals(List.of(), game.render(renderer, game.localPlayer));

            Game.give(game.localPlayer, AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
            // The button effect alone draws one item.
            List<Drawn> button = game.render(renderer, game.localPlayer);
            assertEquals(1, button.size(), name);
            assertTrue(button.get(0).stack().m_150930_(Items.f_42083_), name);

            Game.give(game.localPlayer, AnyItemEaterMod.STUCK_LEVER_RENDER.get(), AnyItemEaterMod.COWBELL.get());
            // Only two items are drawn after adding the lever and bell effects: one switch item,
            // the lever, first and the bell second.
            List<Drawn> off = game.render(renderer, game.localPlayer);
            assertEquals(2, off.size(), name);
            assertTrue(off.get(0).stack().m_150930_(Items.f_41966_), name);
            assertTrue(off.get(1).stack().m_150930_(Items.f_42777_), name);
            // The switch sits on the front of the body, the bell on its back.
            assertTrue(offset(game.drawnParts.get(body), off.get(0)).z < 0.0F, name);
            assertTrue(offset(game.drawnParts.get(body), off.get(1)).z > 0.0F, name);

            Game.give(game.localPlayer, AnyItemEaterMod.SWITCH_RENDER_ON.get());
            List<Drawn> on = game.render(renderer, game.localPlayer);
            // SWITCH_RENDER_ON keeps the lever item and changes only its pose.
            assertTrue(on.get(0).stack().m_150930_(Items.f_41966_), name);
            // The lever tilts from 34 to -38 degrees; the bell stays where it was.
            Vector3f upOff = off.get(0).pose().transformDirection(new Vector3f(0.0F, 1.0F, 0.0F));
            Vector3f upOn = on.get(0).pose().transformDirection(new Vector3f(0.0F, 1.0F, 0.0F));
            // The up vector is transformed by both poses; the angle between them is 34 + 38 = 72
            // degrees, checked to 0.01.
            assertEquals(72.0D, Math.toDegrees(upOff.angle(upOn)), 0.01D, name);
            // The bell's poses are compared element by element within 1.0E-6, so switching the
            // lever must leave the bell untouched.
            assertTrue(off.get(1).pose().equals(on.get(1).pose(), 1.0E-6F), name);
        }
    }

    @Test
    void chickenFormHidesThePlayerModelForTheChickenAndShowsItAgain() {
        PlayerRenderer renderer = skin(game, "slim");
        Game.give(game.localPlayer, AnyItemEaterMod.CHICKEN_FORM.get());
        game.render(renderer, game.localPlayer);

        // Only the six chicken parts were drawn, all named after chicken.png; no alex.png part
        // appears in drawnParts.
        assertEquals(Set.of("chicken.png head", "chicken.png body", "chicken.png right_leg", "chicken.png left_leg",
                "chicken.png right_wing", "chicken.png left_wing"), game.drawnParts.keySet());
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        for (var part : List.of(model.f_102808_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_103375_, model.f_103374_)) {
            // Every player part listed must end the render with f_104207_ true, so the player
            // model is set back after the chicken is drawn; a part left otherwise fails with its
            // name.
            assertTrue(part.f_104207_, part.getName());
        }
    }
}
