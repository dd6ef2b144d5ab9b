// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** Host part: the layers added so far, in order. */
    public List<RenderLayer<T, M>> getLayers() {
        return layers;
    }

    @Override
    public M m_7200_() {
        return model;
    }

    /** Overlay u from the argument, v of an unhurt entity (10): 655360 for u 0. */
    public static int m_115338_(LivingEntity entity, float u) {
        return (int) (u * 15.0F) | 10 << 16;
    }

    /**
     * As Forge does: RenderLivingEvent.Pre (cancel skips the rest); into model space as the game goes; the model
     * posed and drawn into the buffer of its texture (the buffer gets its visible parts); the layers; Post.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(
                new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, packedLight))) {
            return;
        }
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float headYaw = Mth.m_14189_(partialTick, entity.f_20886_, entity.m_6080_()) - bodyYaw;
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        float age = entity.f_19797_ + partialTick;
        float swing = entity.f_267362_.m_267756_() * (entity.m_6162_() ? 3.0F : 1.0F);
        float swingAmount = Math.min(entity.f_267362_.m_267731_(), 1.0F);
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        scale(entity, poseStack);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_6839_(entity, swing, swingAmount, partialTick);
        model.m_6973_(entity, swing, swingAmount, age, headYaw, headPitch);
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), packedLight,
                m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, swing, swingAmount, partialTick, age,
                    headYaw, headPitch);
        }
        poseStack.m_85849_();
        MinecraftForge.EVENT_BUS.post(
                new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, packedLight));
    }

    protected void scale(T entity, PoseStack poseStack) {
    }
}
