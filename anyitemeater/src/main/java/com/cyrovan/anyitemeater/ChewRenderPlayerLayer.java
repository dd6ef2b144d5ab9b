/*
 * Draws the item a player is chewing as an extra layer on the player model, placed at the head and
 * moving with the chew animation. The static helper attaches one instance to each of the default
 * and slim player renderers, and both share the game's item renderer. On each render call the
 * layer asks ClientChewAnimationHandler, keyed per player, for the chewing hand and an
 * interpolated chew time, and it draws nothing when either is missing.
 */
package com.cyrovan.anyitemeater;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class ChewRenderPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ItemRenderer itemRenderer;

    public ChewRenderPlayerLayer(PlayerRenderer renderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    /**
     * Either skin lookup may return null, in which case that renderer is skipped; a single
     * ItemRenderer instance is shared by both layers.
     */
    public static void addToAllPlayerSkins(EntityRenderersEvent.AddLayers event) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        PlayerRenderer defaultRenderer = event.getSkin("default");
        if (defaultRenderer != null) {
            defaultRenderer.m_115326_(new ChewRenderPlayerLayer(defaultRenderer, itemRenderer));
        }
        PlayerRenderer slimRenderer = event.getSkin("slim");
        if (slimRenderer != null) {
            slimRenderer.m_115326_(new ChewRenderPlayerLayer(slimRenderer, itemRenderer));
        }
    }

    @Override
    public void m_6494_(
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight,
        AbstractClientPlayer player,
        float limbSwing,
        float limbSwingAmount,
        float partialTick,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        // A null hand means the handler has no chew in progress for this player.
        InteractionHand hand = ClientChewAnimationHandler.getChewHand(player.m_20148_());
        if (hand == null) {
            return;
        }

        ItemStack renderStack = player.m_21120_(hand);
        if (renderStack.m_41619_()) {
            return;
        }

        // A negative value is the handler's signal that no time is available, so the layer stops
        // here; partialTick lets the time fall between ticks.
        float chewTime = ClientChewAnimationHandler.getChewTime(player.m_20148_(), partialTick);
        if (chewTime < 0.0F) {
            return;
        }

        // Main-hand chewing uses the player's main arm; off-hand chewing uses the arm that
        // m_20828_ derives from it.
        HumanoidArm side = hand == InteractionHand.MAIN_HAND
            ? player.m_5737_()
            : player.m_5737_().m_20828_();
        // horizontal is +1 on the right and -1 on the left, and it mirrors the x offset and two of
        // the rotations below.
        float horizontal = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // The bob swings between -0.03 and 0.03; for example, chewTime 1.0 gives sin(1.55) of
        // about 0.9998, so the y offset lands near -0.03 instead of -0.06.
        float chewBob = Mth.m_14031_(chewTime * 1.55F) * 0.03F;

        poseStack.m_85836_();
        this.m_117386_().f_102808_.m_104299_(poseStack);

        // Start at the mouth/helmet area, then tilt upward so the item points at the player's face.
        poseStack.m_85837_(0.14D * horizontal, -0.06D + chewBob, -0.24D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(horizontal * 18.0F));
        // The tilt oscillates between -91 and -73 degrees around -82; its 1.15 rate differs from
        // the bob's 1.55, so the two motions drift in and out of step.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-82.0F + Mth.m_14031_(chewTime * 1.15F) * 9.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(horizontal * 10.0F));
        // A uniform scale slightly under full size.
        poseStack.m_85841_(0.92F, 0.92F, 0.92F);

        // Draws with the FIXED display context and the packed light this layer received, after all
        // the offsets and rotations above are applied.
        this.itemRenderer.m_269491_(
            player,
            renderStack,
            ItemDisplayContext.FIXED,
            false,
            poseStack,
            buffer,
            player.m_9236_(),
            packedLight,
            OverlayTexture.f_118083_,
            0
        );

        poseStack.m_85849_();
    }
}
