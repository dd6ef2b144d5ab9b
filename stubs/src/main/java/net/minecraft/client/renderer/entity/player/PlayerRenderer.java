// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ResourceLocation skin;

    /**
     * Unlike the game's PlayerRenderer, this constructor adds no render layers, so armour, held
     * items and the cape are never drawn.
     */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim),
                0.5F);
        skin = new ResourceLocation("minecraft", "textures/entity/player/" + (slim ? "slim/alex.png" : "wide/steve.png"));
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // This is fixed by the slim flag as Alex or Steve, where the game returns the player's own
        // skin.
        return skin;
    }

    /** As Forge does: the model set from the player, RenderPlayerEvent.Pre (cancel skips the rest), the draw, Post. */
    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        model.m_8009_(true);
        model.f_102817_ = player.m_6047_();
        // Only EMPTY or ITEM is chosen, where the game also picks poses such as BOW_AND_ARROW or
        // BLOCK from what the player is using.
        ArmPose main = player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() ? ArmPose.EMPTY : ArmPose.ITEM;
        ArmPose off = player.m_21120_(InteractionHand.OFF_HAND).m_41619_() ? ArmPose.EMPTY : ArmPose.ITEM;
        boolean rightHanded = player.m_5737_() == HumanoidArm.RIGHT;
        model.f_102816_ = rightHanded ? main : off;
        model.f_102815_ = rightHanded ? off : main;
        if (!MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick))) {
            super.m_7392_(player, entityYaw, partialTick, poseStack, buffer, packedLight);
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick));
        }
    }

    @Override
    protected void scale(AbstractClientPlayer player, PoseStack poseStack) {
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
