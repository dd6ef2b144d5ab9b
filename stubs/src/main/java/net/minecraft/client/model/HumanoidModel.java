// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;
    public final ModelPart f_102808_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;
    public boolean f_102817_;

    public HumanoidModel(ModelPart root) {
        this.root = root;
        // Only four children are looked up; the game's constructor also takes hat and both legs,
        // and its getChild throws on a missing name, where this lookup gives null.
        f_102808_ = root.m_171324_("head");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
    }

    /**
     * As the game does for head, body and arms: look, arm swing, the ITEM pose, a custom pose's transform (right arm
     * first), then crouch; no idle bob.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float crouch = f_102817_ ? 1.0F : 0.0F;
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        f_102808_.f_104201_ = 4.2F * crouch;
        f_102810_.f_104201_ = 3.2F * crouch;
        f_102810_.f_104203_ = 0.5F * crouch;
        f_102810_.f_104204_ = 0.0F;
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        poseArm(f_102811_, -5.0F, -swing, f_102816_);
        poseArm(f_102812_, 5.0F, swing, f_102815_);
        f_102816_.applyTransform(this, entity, HumanoidArm.RIGHT);
        f_102815_.applyTransform(this, entity, HumanoidArm.LEFT);
        for (ModelPart arm : new ModelPart[]{f_102811_, f_102812_}) {
            arm.f_104201_ = 2.0F + 3.2F * crouch;
            arm.f_104203_ += 0.4F * crouch;
        }
    }

    private static void poseArm(ModelPart arm, float x, float swing, ArmPose pose) {
        arm.f_104200_ = x;
        arm.f_104202_ = 0.0F;
        arm.f_104203_ = pose == ArmPose.ITEM ? swing * 0.5F - (float) Math.PI / 10.0F : swing;
        arm.f_104204_ = 0.0F;
        arm.f_104205_ = 0.0F;
    }

    /** Every part but the root. */
    public void m_8009_(boolean visible) {
        root.m_171331_().skip(1).forEach(part -> part.f_104207_ = visible);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        root.m_104301_(poseStack, consumer, packedLight, packedOverlay);
    }

    /** Forge extends the game's enum with create; here a custom pose is one more instance. */
    public static final class ArmPose {
        public static final ArmPose EMPTY = new ArmPose(null);
        public static final ArmPose ITEM = new ArmPose(null);
        private final IArmPoseTransformer transformer;

        private ArmPose(IArmPoseTransformer transformer) {
            this.transformer = transformer;
        }

        /**
         * Name and twoHanded are ignored here; Forge's create names the new constant and keeps
         * twoHanded.
         */
        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(transformer);
        }

        public <T extends LivingEntity> void applyTransform(HumanoidModel<T> model, T entity, HumanoidArm arm) {
            if (transformer != null) {
                transformer.applyTransform(model, entity, arm);
            }
        }
    }
}
