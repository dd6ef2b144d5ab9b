/*
 * A render layer on both player skin renderers draws a vanilla chicken over any player with
 * CHICKEN_FORM. The nested subscriber hides the player model's parts in Pre and restores them in
 * Post, so only the chicken shows.
 */
package com.cyrovan.anyitemeater;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ChickenFormPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation CHICKEN_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/chicken.png");

    private final ChickenModel<AbstractClientPlayer> chickenModel;

    public ChickenFormPlayerLayer(PlayerRenderer renderer) {
        super(renderer);
        // The model is baked when the layer is built, so it relies on the model set already being
        // loaded when AddLayers fires.
        this.chickenModel = new ChickenModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171277_));
    }

    /**
     * Covers just the "default" and "slim" skins; a missing one is skipped.
     */
    public static void addToAllPlayerSkins(EntityRenderersEvent.AddLayers event) {
        PlayerRenderer defaultRenderer = event.getSkin("default");
        if (defaultRenderer != null) {
            defaultRenderer.m_115326_(new ChickenFormPlayerLayer(defaultRenderer));
        }
        PlayerRenderer slimRenderer = event.getSkin("slim");
        if (slimRenderer != null) {
            slimRenderer.m_115326_(new ChickenFormPlayerLayer(slimRenderer));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch) {
        if (!player.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            return;
        }

        poseStack.m_85836_();
        if (player.m_6047_()) {
            // In the player model's frame y points down, so +0.08 lowers the chicken while m_6047_
            // holds.
            poseStack.m_85837_(0.0D, 0.08D, 0.0D);
        }
        // The 180° z turn cancels the negated x and y, leaving the chicken 2.05 times normal size
        // in the player's frame.
        poseStack.m_85841_(-2.05F, -2.05F, 2.05F);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // In scaled units this lifts the chicken by 0.771 × 2.05 ≈ 1.58 blocks to line it up with
        // the player's feet.
        poseStack.m_85837_(0.0D, -0.771D, 0.0D);
        this.chickenModel.m_6839_(player, limbSwing, limbSwingAmount, partialTick);
        this.chickenModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(CHICKEN_TEXTURE));
        this.chickenModel.m_7695_(poseStack, consumer, packedLight, LivingEntityRenderer.m_115338_(player, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Mod.EventBusSubscriber(modid = "anyitemeater", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class HidePlayerWhileChicken {
        @SubscribeEvent
        public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
            if (event.getEntity().m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
                // Hides the player model's parts for this render only; the chicken layer still
                // draws, since it checks only CHICKEN_FORM.
                event.getRenderer().m_7200_().m_8009_(false);
            }
        }

        @SubscribeEvent
        public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
            if (event.getEntity().m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
                // The visibility must be restored because this model is shared by every player
                // drawn with the same skin renderer.
                event.getRenderer().m_7200_().m_8009_(true);
            }
        }
    }
}
