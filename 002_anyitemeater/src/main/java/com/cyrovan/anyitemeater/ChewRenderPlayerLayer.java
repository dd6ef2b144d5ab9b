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

/**
 * While a chew is active, this layer draws the chewed item in front of the player's head.
 */
public class ChewRenderPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private final ItemRenderer itemRenderer;

    public ChewRenderPlayerLayer(PlayerRenderer renderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    public static void addToAllPlayerSkins(EntityRenderersEvent.AddLayers event) {
        // One item renderer is shared by the default and slim skin layers.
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
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // A null hand means this player has no chew in progress.
        InteractionHand hand = ClientChewAnimationHandler.getChewHand(player.m_20148_());
        if (hand == null) {
            return;
        }

        ItemStack renderStack = player.m_21120_(hand);
        if (renderStack.m_41619_()) {
            return;
        }

        float chewTime = ClientChewAnimationHandler.getChewTime(player.m_20148_(), partialTick);
        // A negative time is the handler's signal to skip drawing this frame.
        if (chewTime < 0.0F) {
            return;
        }

        HumanoidArm side = hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
        // A value of +1 means right and -1 means left. It mirrors the sideways offset and the two
        // side rotations below.
        float horizontal = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        // The bob and the tilt below scale chewTime at different rates (1.55 and 1.15), so they
        // drift out of phase.
        float chewBob = Mth.m_14031_(chewTime * 1.55F) * 0.03F;

        poseStack.m_85836_();
        // The offsets that follow are relative to this model part's transform, so the item moves
        // with it.
        this.m_117386_().f_102808_.m_104299_(poseStack);
        poseStack.m_85837_(horizontal * 0.14, -0.06 + chewBob, -0.24);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(horizontal * 18.0F));
        // The base tilt is -82 degrees, plus a chew-driven swing scaled by 9.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-82.0F + Mth.m_14031_(chewTime * 1.15F) * 9.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(horizontal * 10.0F));
        poseStack.m_85841_(0.92F, 0.92F, 0.92F);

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
                0);
        // This pairs with the call at the top of the transform block. Any return added between
        // them would leave the pose stack unbalanced.
        poseStack.m_85849_();
    }
}
