/*
 * Adds a render layer to the renderers of EntityType.f_20492_ and EntityType.f_20494_ when
 * addVillagerLikeLayers receives the add-layers event. The layer acts only for AbstractVillager
 * entities. For one with AnyItemEaterMod.CHICKEN_FORM it draws a chicken model and nothing else;
 * otherwise it draws the front switch and rear item at fixed offsets. HideVillagerLikeWhileChicken
 * pairs with the chicken branch. On the pre-render event it hides the parts of the entity's model
 * if it is a HierarchicalModel, and on the post-render event it shows them again. As a result, the
 * chicken stands in for the model while the layers still run.
 */
package com.cyrovan.anyitemeater;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Raw types are needed in addLayer, where the renderer's type arguments are wildcards.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class VillagerLikeRenderLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation CHICKEN_TEXTURE = new ResourceLocation("minecraft", "textures/entity/chicken.png");

    private final ItemRenderer itemRenderer;
    // Built in the constructor, so each renderer given a layer gets its own chicken model.
    private final ChickenModel<T> chickenModel;

    public VillagerLikeRenderLayer(RenderLayerParent<T, M> parent, ItemRenderer itemRenderer) {
        super(parent);
        this.itemRenderer = itemRenderer;
        this.chickenModel = new ChickenModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171277_));
    }

    // One ItemRenderer is read once and shared by both layers. Each entity type's renderer gets
    // its own layer instance.
    public static void addVillagerLikeLayers(EntityRenderersEvent.AddLayers event) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        addLayer(event.getRenderer(EntityType.f_20492_), itemRenderer);
        addLayer(event.getRenderer(EntityType.f_20494_), itemRenderer);
    }

    private static void addLayer(EntityRenderer<?> renderer, ItemRenderer itemRenderer) {
        // A renderer that is not a LivingEntityRenderer fails the instanceof test and gets no
        // layer. This includes a null from getRenderer.
        if (renderer instanceof LivingEntityRenderer<?, ?> livingRenderer) {
            livingRenderer.m_115326_(new VillagerLikeRenderLayer(livingRenderer, itemRenderer));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The layer sits on renderers of two entity types, so entities that are not
        // AbstractVillager are skipped.
        if (!isVillagerLike(entity)) {
            return;
        }
        // The chicken branch returns early, so no switch or bell is drawn with it.
        // HideVillagerLikeWhileChicken has already hidden the entity's own model for this draw.
        if (entity.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            renderChicken(entity, poseStack, buffer, packedLight, limbSwing, limbSwingAmount, partialTick, ageInTicks);
            return;
        }
        renderFrontSwitch(entity, poseStack, buffer, packedLight);
        renderRearBell(entity, poseStack, buffer, packedLight);
    }

    // Uses the same scale, turn and drop as the puppet's chicken form, but without a call like
    // enterModelFrame, since the layer is already drawn in the model's frame. ageInTicks comes
    // from the caller.
    private void renderChicken(T entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                               float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks) {
        poseStack.m_85836_();
        // Scale, flip and lower the chicken so it stands on the ground.
        float scale = 2.05F;
        poseStack.m_85841_(-scale, -scale, scale);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        poseStack.m_85837_(0.0D, -0.771D, 0.0D);
        chickenModel.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        chickenModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(CHICKEN_TEXTURE));
        chickenModel.m_7695_(poseStack, consumer, packedLight, LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    private void renderFrontSwitch(T entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        boolean lever = entity.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        boolean button = entity.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());
        if (!lever && !button) {
            return;
        }
        // As on the puppet, the lever flag wins when both stuck flags are set.
        ItemStack renderStack = new ItemStack(lever ? Items.f_41966_ : Items.f_42083_);
        boolean switchRenderedOn = entity.m_21023_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
        poseStack.m_85836_();
        // Fixed offset in entity space, near the front of the face.
        poseStack.m_85837_(0.0D, 1.42D, -0.22D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        if (lever) {
            // The lever's tilt follows its on/off state.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(switchRenderedOn ? -42.0F : 36.0F));
            // A lever that is on gets -42 degrees and -0.02 y; one that is off gets 36 degrees and
            // +0.02 y, drawn at 10.24. The button instead shifts along z, -0.03 on or +0.02 off,
            // at 1.06.
            poseStack.m_85837_(0.0D, switchRenderedOn ? -0.02D : 0.02D, 0.0D);
            poseStack.m_85841_(10.24F, 10.24F, 10.24F);
        } else {
            poseStack.m_85837_(0.0D, 0.0D, switchRenderedOn ? -0.03D : 0.02D);
            poseStack.m_85841_(1.06F, 1.06F, 1.06F);
        }
        itemRenderer.m_269491_(entity, renderStack, ItemDisplayContext.FIXED, false, poseStack, buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
        poseStack.m_85849_();
    }

    // Without AnyItemEaterMod.COWBELL nothing is drawn. Like the switch, the item is placed by
    // fixed offsets, 1.52 in y and 0.22 in z, not by a model part. It is then turned 180 degrees,
    // tipped -10 and scaled 5.02.
    private void renderRearBell(T entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!entity.m_21023_(AnyItemEaterMod.COWBELL.get())) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 1.52D, 0.22D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-10.0F));
        poseStack.m_85841_(5.02F, 5.02F, 5.02F);
        itemRenderer.m_269491_(entity, new ItemStack(Items.f_42777_), ItemDisplayContext.FIXED, false, poseStack, buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
        poseStack.m_85849_();
    }

    private static boolean isVillagerLike(LivingEntity living) {
        return living instanceof AbstractVillager;
    }

    // Only a HierarchicalModel is changed; any other model stays visible.
    private static void setModelVisible(EntityModel<?> model, boolean visible) {
        if (model instanceof HierarchicalModel<?> hierarchical) {
            VillagerLikeRenderLayer.setPartTreeVisible(hierarchical.m_142109_(), visible);
        }
    }

    // The pre and post handlers each call this on the same model's tree, with false and then true,
    // so the post call undoes what the pre call set.
    private static void setPartTreeVisible(ModelPart root, boolean visible) {
        root.f_104207_ = visible;
        root.m_171331_().forEach(part -> part.f_104207_ = visible);
    }

    @Mod.EventBusSubscriber(modid = "anyitemeater", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class HideVillagerLikeWhileChicken {
        @SubscribeEvent
        public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
            if (isVillagerLike(event.getEntity()) && event.getEntity().m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
                VillagerLikeRenderLayer.setModelVisible(event.getRenderer().m_7200_(), false);
            }
        }

        @SubscribeEvent
        public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
            // Repeats the pre handler's test, so parts are shown again for entities passing the
            // same test.
            if (isVillagerLike(event.getEntity()) && event.getEntity().m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
                VillagerLikeRenderLayer.setModelVisible(event.getRenderer().m_7200_(), true);
            }
        }
    }

}
