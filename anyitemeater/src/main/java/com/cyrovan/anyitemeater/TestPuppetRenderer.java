/*
 * Draws the puppet entity in one of two ways. If it has AnyItemEaterMod.CHICKEN_FORM, m_7392_
 * hands off to renderChickenForm and returns, and the player model is not drawn. Otherwise m_7392_
 * saves the right arm and sleeve rotations and the right-arm pose. It swaps in CHEW_POSE while the
 * chew countdown is above zero and lets the superclass draw the model and its layers. It then
 * draws the front switch and rear item in the model's frame and restores the saved values. The
 * static posedChewTime carries the chew time from m_7392_ into CHEW_POSE's transform.
 */
package com.cyrovan.anyitemeater;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TestPuppetRenderer extends HumanoidMobRenderer<TestPuppetEntity, PlayerModel<TestPuppetEntity>> {
    private static final ResourceLocation STEVE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");
    /**
     * Length of one chew in ticks; posedChewTime counts up from it. With 24 ticks remaining and
     * partialTick 0.5 the time is 0.5; with 1 remaining it is 23.5.
     */
    private static final int CHEW_DURATION_TICKS = 24;

    private static final ResourceLocation CHICKEN_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/chicken.png");

    /** The chew time of the puppet being drawn, set in m_7392_ for CHEW_POSE. */
    private static float posedChewTime;
    /**
     * The right arm's pose while chewing. The model runs its transform in setupAnim, after it has
     * posed the arms for the frame, so the eating pose is the one drawn.
     */
    private static final HumanoidModel.ArmPose CHEW_POSE = HumanoidModel.ArmPose.create("ANYITEMEATER_PUPPET_CHEW", false,
            (model, entity, arm) -> applyEatingPose(model.f_102811_, ((PlayerModel<?>) model).f_103375_, model.f_102808_,
                    arm, posedChewTime));

    private final ItemRenderer itemRenderer;
    private final ChickenModel<TestPuppetEntity> chickenModel;

    public TestPuppetRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        this.itemRenderer = context.m_174025_();
        this.chickenModel = new ChickenModel<>(context.m_174023_(ModelLayers.f_171277_));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(TestPuppetEntity entity) {
        return STEVE_TEXTURE;
    }

    @Override
    public void m_7392_(TestPuppetEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (entity.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            renderChickenForm(entity, partialTick, poseStack, buffer, packedLight);
            return;
        }
        // The model belongs to the renderer, not the entity, so changes to it outlive this call
        // unless put back. The rotations and pose read here are what the end of the method
        // restores.
        PlayerModel<TestPuppetEntity> model = this.m_7200_();
        float rightArmXRot = model.f_102811_.f_104203_;
        float rightArmYRot = model.f_102811_.f_104204_;
        float rightArmZRot = model.f_102811_.f_104205_;
        float rightSleeveXRot = model.f_103375_.f_104203_;
        float rightSleeveYRot = model.f_103375_.f_104204_;
        float rightSleeveZRot = model.f_103375_.f_104205_;
        HumanoidModel.ArmPose oldRightPose = model.f_102816_;

        // A countdown of zero or less leaves the model's own pose. posedChewTime is written before
        // the superclass draw because CHEW_POSE's transform reads it during that draw.
        if (entity.getChewTicksRemaining() > 0) {
            model.f_102816_ = CHEW_POSE;
            posedChewTime = CHEW_DURATION_TICKS - entity.getChewTicksRemaining() + partialTick;
        }

        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        // Attachments are drawn after super.m_7392_ and before the restore, so they use the model
        // state that call left, in the model's frame that call has left again.
        poseStack.m_85836_();
        enterModelFrame(entity, partialTick, poseStack);
        renderFrontSwitch(entity, poseStack, buffer, packedLight);
        renderRearBell(entity, poseStack, buffer, packedLight);
        poseStack.m_85849_();

        // Putting the saved values back lets the next puppet drawn start from the state this one
        // found, not from CHEW_POSE or its rotations.
        model.f_102811_.f_104203_ = rightArmXRot;
        model.f_102811_.f_104204_ = rightArmYRot;
        model.f_102811_.f_104205_ = rightArmZRot;
        model.f_103375_.f_104203_ = rightSleeveXRot;
        model.f_103375_.f_104204_ = rightSleeveYRot;
        model.f_103375_.f_104205_ = rightSleeveZRot;
        model.f_102816_ = oldRightPose;
    }

    /**
     * The frame the renderer draws the model and its layers in: turned with the body, flipped so
     * y points down, the origin 1.501 up.
     */
    private static void enterModelFrame(TestPuppetEntity entity, float partialTick, PoseStack poseStack) {
        // The angle is 180 minus the value Mth.m_14189_ gives from partialTick, f_20884_ and
        // f_20883_, so the attachments turn with the body the superclass drew.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_)));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);
    }

    /**
     * Used instead of the player model. Since m_7392_ returns right after, the arm state and
     * attachments are left untouched in this form.
     */
    private void renderChickenForm(TestPuppetEntity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The numbers below are a render layer's, as in ChickenFormPlayerLayer, so they are used
        // in the model's frame.
        enterModelFrame(entity, partialTick, poseStack);
        // y points down in this frame, so the +0.08 here lowers the chicken.
        if (entity.m_6047_()) {
            poseStack.m_85837_(0.0D, 0.08D, 0.0D);
        }
        float scale = 2.05F;
        poseStack.m_85841_(-scale, -scale, scale);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // Applied after the scale, so in the model's frame it moves about 0.771 × 2.05 ≈ 1.58.
        poseStack.m_85837_(0.0D, -0.771D, 0.0D);
        // The limb swing values and an age of f_19797_ plus partialTick drive the chicken's
        // animation. m_6839_ and m_6973_ are called in that order before the draw.
        float limbSwing = entity.f_267362_.m_267756_();
        float limbSwingAmount = entity.f_267362_.m_267731_();
        chickenModel.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        chickenModel.m_6973_(entity, limbSwing, limbSwingAmount, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(CHICKEN_TEXTURE));
        chickenModel.m_7695_(poseStack, consumer, packedLight, LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    /**
     * Does nothing unless a stuck flag is set. With both set, the lever flag wins and
     * Items.f_41966_ is drawn.
     */
    private void renderFrontSwitch(TestPuppetEntity entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        boolean lever = entity.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        boolean button = entity.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        if (!lever && !button) {
            return;
        }
        ItemStack renderStack = new ItemStack(lever ? Items.f_41966_ : Items.f_42083_);
        boolean switchRenderedOn = entity.m_21023_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
        poseStack.m_85836_();
        // The offsets below are applied on top of what f_102810_.m_104299_ puts on the stack, so
        // the item follows that part.
        this.m_7200_().f_102810_.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.34D, -0.46D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        if (lever) {
            // The lever's tilt follows its on/off state.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(switchRenderedOn ? -54.0F : 48.0F));
            // The shift mirrors the tilt. On gives -54 degrees and 0.03 toward -y; off gives 48
            // degrees and 0.03 toward +y. The 0.01 z shift and the 1.42 scale are the same either
            // way.
            poseStack.m_85837_(0.0D, switchRenderedOn ? -0.03D : 0.03D, 0.01D);
            poseStack.m_85841_(1.42F, 1.42F, 1.42F);
        } else {
            // The button moves along z instead of tilting: -0.05 when on and +0.04 when off. It is
            // drawn smaller than the lever, at 1.18 against 1.42.
            poseStack.m_85837_(0.0D, 0.0D, switchRenderedOn ? -0.05D : 0.04D);
            poseStack.m_85841_(1.18F, 1.18F, 1.18F);
        }
        itemRenderer.m_269491_(entity, renderStack, ItemDisplayContext.FIXED, false, poseStack, buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
        poseStack.m_85849_();
    }

    /**
     * Without AnyItemEaterMod.COWBELL nothing is drawn. Otherwise Items.f_42777_ is placed from
     * the same part as the front switch, offset (0, 0.62, 0.4), turned 180 degrees and tipped -12.
     */
    private void renderRearBell(TestPuppetEntity entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!entity.m_21023_(AnyItemEaterMod.COWBELL.get())) {
            return;
        }
        poseStack.m_85836_();
        this.m_7200_().f_102810_.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.62D, 0.4D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-12.0F));
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
        itemRenderer.m_269491_(entity, new ItemStack(Items.f_42777_), ItemDisplayContext.FIXED, false, poseStack, buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
        poseStack.m_85849_();
    }

    /**
     * Sets six values on the arm and copies them to the sleeve so the overlay stays on the arm.
     * horizontal mirrors the side. For HumanoidArm.LEFT it is -1, so f_104204_ becomes 0.62 plus
     * head f_104204_ × 0.55, and f_104200_ becomes -4.2. Only f_104203_ and f_104205_ change with
     * chewTime, through chewBob (0.09, rate 1.2) and chewRoll (0.12, rate 0.85).
     */
    private static void applyEatingPose(ModelPart arm, ModelPart sleeve, ModelPart head, HumanoidArm side, float chewTime) {
        float horizontal = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        float chewBob = Mth.m_14031_(chewTime * 1.2F) * 0.09F;
        float chewRoll = Mth.m_14089_(chewTime * 0.85F) * 0.12F;
        arm.f_104203_ = -1.82F + head.f_104203_ * 0.35F + chewBob;
        arm.f_104204_ = horizontal * -0.62F + head.f_104204_ * 0.55F;
        arm.f_104205_ = horizontal * (0.18F + chewRoll);
        arm.f_104200_ = horizontal * 4.2F;
        arm.f_104201_ = 1.8F;
        arm.f_104202_ = -2.4F;
        sleeve.f_104203_ = arm.f_104203_;
        sleeve.f_104204_ = arm.f_104204_;
        sleeve.f_104205_ = arm.f_104205_;
        sleeve.f_104200_ = arm.f_104200_;
        sleeve.f_104201_ = arm.f_104201_;
        sleeve.f_104202_ = arm.f_104202_;
    }
}
