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

/**
 * While the player has CHICKEN_FORM, this layer draws a vanilla chicken in their place.
 * HidePlayerWhileChicken hides the player model itself.
 */
public class ChickenFormPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation CHICKEN_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/chicken.png");

    private final ChickenModel<AbstractClientPlayer> chickenModel;

    public ChickenFormPlayerLayer(PlayerRenderer renderer) {
        super(renderer);
        // The model is baked once per layer, so the entity model set must already be loaded when
        // AddLayers fires.
        this.chickenModel = new ChickenModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171277_));
    }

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
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!player.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            return;
        }

        poseStack.m_85836_();
        if (player.m_6047_()) {
            poseStack.m_85837_(0.0, 0.08, 0.0);
        }
        // Flip the chicken model upright and scale it to roughly player size
        poseStack.m_85841_(-2.05F, -2.05F, 2.05F);
        // Two negative scale factors keep the face winding order, so faces are not culled inside
        // out. This half-turn then sets the final orientation.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // The shift comes after the 2.05 scale, so 0.771 model units move about 1.58 blocks.
        poseStack.m_85837_(0.0, -0.771, 0.0);

        this.chickenModel.m_6839_(player, limbSwing, limbSwingAmount, partialTick);
        // The two trailing zeros sit where the layer's netHeadYaw and headPitch would go, so the
        // chicken's head ignores where the player looks.
        this.chickenModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, 0.0F, 0.0F);

        // The vanilla chicken texture is used regardless of the player's skin.
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(CHICKEN_TEXTURE));
        this.chickenModel.m_7695_(poseStack, vertexConsumer, packedLight,
                LivingEntityRenderer.m_115338_(player, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Mod.EventBusSubscriber(modid = AnyItemEaterMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class HidePlayerWhileChicken {

        @SubscribeEvent
        public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
            // The player model is shared by every player drawn with this renderer. It is hidden
            // here and shown again in Post, so other players still render.
            if (event.getEntity().m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
                event.getRenderer().m_7200_().m_8009_(false);
            }
        }

        @SubscribeEvent
        public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
            if (event.getEntity().m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
                event.getRenderer().m_7200_().m_8009_(true);
            }
        }
    }
}
