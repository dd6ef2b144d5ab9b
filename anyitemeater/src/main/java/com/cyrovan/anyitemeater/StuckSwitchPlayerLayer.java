/*
 * Draws items onto a player model when the player has certain mod effects. addToAllPlayerSkins
 * puts one instance on the "default" and the "slim" player renderers, and both share the client's
 * item renderer. Each time a player is drawn, the layer checks three effects. The lever and button
 * effects draw one switch item on the body, with a pose that depends on SWITCH_RENDER_ON. The
 * cowbell effect draws a further item at its own offset. Each item is drawn between its own pose
 * push and pop, so its transforms never leak into later drawing.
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
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class StuckSwitchPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * The client's item renderer, captured once at registration and shared by both skin layers.
     */
    private final ItemRenderer itemRenderer;

    public StuckSwitchPlayerLayer(PlayerRenderer renderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    /**
     * A skin lookup can return null; that skin is skipped and the other still gets the layer.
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
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean stuckLever = player.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        boolean stuckButton = player.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        boolean stuckCowbell = player.m_21023_(AnyItemEaterMod.COWBELL.get());

        // Nothing is pushed onto the pose stack when no effect is active, so the early return
        // needs no cleanup.
        if (!stuckLever && !stuckButton && !stuckCowbell) {
            return;
        }

        if (stuckLever || stuckButton) {
            // When both the lever and button effects are active, only the lever item is drawn,
            // because the lever flag is tested first.
            ItemStack stuckSwitch = stuckLever ? new ItemStack(Items.f_41966_) : new ItemStack(Items.f_42083_);
            boolean switchRenderedOn = player.m_21023_(AnyItemEaterMod.SWITCH_RENDER_ON.get());

            // Saves the pose; the matching pop after the draw call undoes every transform in this
            // block.
            poseStack.m_85836_();
            // Applies the model part f_102810_'s transform so the item moves with that part, then
            // offsets and rotates 90 degrees from there.
            this.m_117386_().f_102810_.m_104299_(poseStack);
            poseStack.m_85837_(0.0, 0.24, -0.29);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

            if (stuckLever) {
                // The lever tilts -38 degrees when SWITCH_RENDER_ON is active and 34 degrees
                // otherwise, and its small vertical nudge flips sign with the same flag.
                poseStack.m_252781_(Axis.f_252403_.m_252977_(switchRenderedOn ? -38.0F : 34.0F));
                poseStack.m_85837_(0.0, switchRenderedOn ? -0.015 : 0.015, 0.0);
                poseStack.m_85841_(1.08F, 1.08F, 1.08F);
            } else {
                // The button has no tilt; only its depth changes: -0.03 when on, 0.02 when off.
                poseStack.m_85837_(0.0, 0.0, switchRenderedOn ? -0.03 : 0.02);
                poseStack.m_85841_(0.96F, 0.96F, 0.96F);
            }

            // Drawn in the FIXED display context with the player's own packed light, so the item
            // is lit like the body it sits on.
            itemRenderer.m_269491_(player, stuckSwitch, ItemDisplayContext.FIXED, false, poseStack, buffer,
                    player.m_9236_(), packedLight, OverlayTexture.f_118083_, 0);
            poseStack.m_85849_();
        }

        // Handled separately from the switch, so a cowbell and a switch can both be drawn in the
        // same frame.
        if (stuckCowbell) {
            poseStack.m_85836_();
            this.m_117386_().f_102810_.m_104299_(poseStack);
            // This offset is larger than the switch's and has the opposite depth sign, so the two
            // items do not overlap.
            poseStack.m_85837_(0.0, 0.62, 0.28);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-10.0F));
            poseStack.m_85841_(0.92F, 0.92F, 0.92F);
            itemRenderer.m_269491_(
                    player,
                    new ItemStack(Items.f_42777_),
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
}
