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
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class StuckSwitchPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ItemRenderer itemRenderer;

    public StuckSwitchPlayerLayer(PlayerRenderer renderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    /**
     * Each skin renderer gets its own layer bound to it. A null skin is skipped and the other is
     * still handled.
     */
    public static void addToAllPlayerSkins(EntityRenderersEvent.AddLayers event) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        PlayerRenderer defaultRenderer = event.getSkin("default");
        if (defaultRenderer != null) {
            defaultRenderer.m_115326_(new StuckSwitchPlayerLayer(defaultRenderer, itemRenderer));
        }

        PlayerRenderer slimRenderer = event.getSkin("slim");
        if (slimRenderer != null) {
            slimRenderer.m_115326_(new StuckSwitchPlayerLayer(slimRenderer, itemRenderer));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean lever = player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        boolean button = player.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        boolean bell = player.m_21023_(AnyItemEaterMod.COWBELL.get());

        // Nothing is pushed when no flag is set.
        if (!lever && !button && !bell) {
            return;
        }

        if (lever || button) {
            // Lever and button share one slot. If both flags are set, only the lever is drawn.
            ItemStack renderStack = new ItemStack(lever ? Items.f_41966_ : Items.f_42083_);
            boolean switchRenderedOn = player.m_21023_(AnyItemEaterMod.SWITCH_RENDER_ON.get());

            // Each item gets its own push and pop. The bell then starts from the pose as given and
            // not from the lever or button offsets.
            poseStack.m_85836_();
            this.m_117386_().f_102810_.m_104299_(poseStack);

            poseStack.m_85837_(0.0, 0.24, -0.29);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

            if (lever) {
                // The on and off tilts have opposite signs, -38 against 34 degrees. The small
                // shift flips sign with them.
                poseStack.m_252781_(Axis.f_252403_.m_252977_(switchRenderedOn ? -38.0F : 34.0F));
                poseStack.m_85837_(0.0, switchRenderedOn ? -0.015 : 0.015, 0.0);
                poseStack.m_85841_(1.08F, 1.08F, 1.08F);
            } else {
                // The button moves -0.03 when on and 0.02 when off along the same axis.
                poseStack.m_85837_(0.0, 0.0, switchRenderedOn ? -0.03 : 0.02);
                poseStack.m_85841_(0.96F, 0.96F, 0.96F);
            }

            this.itemRenderer.m_269491_(player, renderStack, ItemDisplayContext.FIXED, false, poseStack, buffer, player.m_9236_(), packedLight, OverlayTexture.f_118083_, 0);
            poseStack.m_85849_();
        }

        if (bell) {
            poseStack.m_85836_();
            this.m_117386_().f_102810_.m_104299_(poseStack);

            poseStack.m_85837_(0.0, 0.62, 0.28);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-10.0F));
            poseStack.m_85841_(0.92F, 0.92F, 0.92F);

            this.itemRenderer.m_269491_(player, new ItemStack(Items.f_42777_), ItemDisplayContext.FIXED, false, poseStack, buffer, player.m_9236_(), packedLight, OverlayTexture.f_118083_, 0);
            poseStack.m_85849_();
        }
    }
}
