// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class ChickenModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public ChickenModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Legs never swing here, unlike the game's chicken, whose legs follow limbSwing.
        root.m_171324_("head").f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        root.m_171324_("head").f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        root.m_171324_("right_wing").f_104205_ = ageInTicks;
        root.m_171324_("left_wing").f_104205_ = -ageInTicks;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        root.m_104301_(poseStack, consumer, packedLight, packedOverlay);
    }
}
