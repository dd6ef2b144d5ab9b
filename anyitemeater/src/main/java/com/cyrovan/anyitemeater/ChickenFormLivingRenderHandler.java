/*
 * Draws a chicken in place of any entity that has CHICKEN_FORM, except players, test puppets and
 * villager-likes, and adds item attachments to entities that are not in that form. The Pre hook
 * does the chicken. It sizes and lifts a pose from the entity's registry path and bounding box,
 * then poses and animates one shared chicken model for this entity. It draws that model and
 * cancels the normal render. The Post hook picks which attachments apply from the head slot and
 * the COWBELL and stuck-switch entries. For each one it pushes the pose stack, turns it by body or
 * head yaw, applies a per-path AttachmentPose and draws the item with the FIXED display context.
 * Entity kinds are told apart only by substring tests on the registry path, so the order of each
 * if-chain decides which rule wins.
 */
package com.cyrovan.anyitemeater;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "anyitemeater", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ChickenFormLivingRenderHandler {
    /**
     * Vanilla chicken texture in the default namespace, so every transformed entity looks like an
     * ordinary chicken.
     */
    private static final ResourceLocation CHICKEN_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/chicken.png");

    /**
     * Built lazily by getChickenModel and shared by every entity. It is re-prepared and
     * re-animated right before each draw, so whatever the previous entity left in it is
     * overwritten.
     */
    private static ChickenModel<net.minecraft.world.entity.LivingEntity> chickenModel;

    private ChickenFormLivingRenderHandler() {
    }

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        net.minecraft.world.entity.LivingEntity living = event.getEntity();
        // Players are drawn by ChickenFormPlayerLayer instead, so both hooks skip them here.
        // Villager-likes get their chicken from VillagerLikeRenderLayer, under their hidden model.
        if (living instanceof Player || living instanceof TestPuppetEntity || living instanceof AbstractVillager) {
            return;
        }
        // Entities without CHICKEN_FORM render normally; nothing below runs for them.
        if (!living.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();

        ChickenPose pose = getChickenPose(living);
        poseStack.m_85836_();
        // Pre's frame is the entity's own, y up. The pose is for a model's frame: turned with the
        // body and flipped so y points down, the origin still at the feet.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14189_(event.getPartialTick(), living.f_20884_, living.f_20883_)));
        // The two scale calls multiply out: with scale 1.5 they give (1.5, 1.5, 1.5), and the 180°
        // z turn then negates x and y. The net result is a frame scaled by 1.5 with y pointing
        // down.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85841_(-pose.scale, -pose.scale, pose.scale);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // The offsets act in the scaled, flipped frame, so y = -1.45 lifts the model by 1.45 ×
        // scale world units.
        poseStack.m_85837_(pose.x, pose.y, pose.z);

        ChickenModel<net.minecraft.world.entity.LivingEntity> model = getChickenModel();
        // Limb swing position and amount come from the entity's own walk state, so the chicken's
        // legs move in step with the entity's real movement.
        float limbSwing = living.f_267362_.m_267756_();
        float limbSwingAmount = living.f_267362_.m_267731_();
        model.m_6839_(living, limbSwing, limbSwingAmount, event.getPartialTick());
        // Age is tickCount plus partialTick, which keeps the animation smooth between ticks.
        model.m_6973_(living, limbSwing, limbSwingAmount, living.f_19797_ + event.getPartialTick(), 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(model.m_103119_(CHICKEN_TEXTURE));
        // The overlay from LivingEntityRenderer with 0 keeps the entity's hurt tint. The four 1.0
        // arguments leave the texture colour untouched.
        model.m_7695_(poseStack, consumer, packedLight, LivingEntityRenderer.m_115338_(living, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F);

        // The pop comes before the cancel so the stack is balanced for whatever renders next.
        poseStack.m_85849_();
        // The chicken replaces the entity's own model entirely.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        net.minecraft.world.entity.LivingEntity living = event.getEntity();
        // Unlike Pre, villager-likes are not skipped here. shouldSkipCustomPumpkinHeadRender later
        // drops only their head item.
        if (living instanceof Player || living instanceof TestPuppetEntity) {
            return;
        }

        // Entities in chicken form get no attachments; this also covers villager-likes, whose Pre
        // was not cancelled here.
        if (living.m_21023_(AnyItemEaterMod.CHICKEN_FORM.get())) {
            return;
        }

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();

        ItemStack headStack = living.m_6844_(EquipmentSlot.HEAD);
        // Only three specific item constants in the head slot trigger the custom head render.
        boolean renderHead = headStack.m_150930_(Items.f_42046_)
                || headStack.m_150930_(Items.f_42047_)
                || headStack.m_150930_(Items.f_42055_);
        boolean renderBell = living.m_21023_(AnyItemEaterMod.COWBELL.get());
        boolean renderLever = living.m_21023_(AnyItemEaterMod.STUCK_LEVER_RENDER.get());
        // A lever wins when both switch entries are present, so at most one switch is ever drawn.
        boolean renderButton = !renderLever && living.m_21023_(AnyItemEaterMod.STUCK_BUTTON_RENDER.get());

        if (!renderHead && !renderBell && !renderLever && !renderButton) {
            return;
        }
        // Post's frame is the entity's own, unturned, so each attachment is turned before it is
        // placed: the head item by its resolved yaw, the switch and bell with the body, front at -z.
        float bodyYaw = Mth.m_14189_(event.getPartialTick(), living.f_20884_, living.f_20883_);

        // Steps run in a fixed order: yaw, then offset in that turned frame, then x and z tilt,
        // and scale last. Because scaling comes last, the offsets are in plain world units.
        if (renderHead && !shouldSkipCustomPumpkinHeadRender(living)) {
            AttachmentPose headPose = getHeadPose(living);
            float resolvedHeadYaw = getResolvedHeadYawRotation(living, event.getPartialTick(), headPose);
            // Every pose from getHeadPose sets lockToHeadPitch false, so this comes out as 0 for
            // all of them.
            float dynamicHeadPitch = headPose.lockToHeadPitch
                    ? getDynamicHeadPitch(living, event.getPartialTick())
                    : 0.0F;
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(resolvedHeadYaw));
            poseStack.m_85837_(headPose.x, headPose.y, headPose.z);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(headPose.xRot + dynamicHeadPitch));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(headPose.zRot));
            poseStack.m_85841_(headPose.scale, headPose.scale, headPose.scale);
            itemRenderer.m_269491_(living, headStack, ItemDisplayContext.FIXED, false, poseStack, buffer,
                    living.m_9236_(), packedLight, OverlayTexture.f_118083_, living.m_19879_());
            poseStack.m_85849_();
        }

        if (renderLever || renderButton) {
            AttachmentPose switchPose = getFrontAttachmentPose(living, renderLever);
            ItemStack switchStack = new ItemStack(renderLever ? Items.f_41966_ : Items.f_42083_);
            boolean switchedOn = living.m_21023_(AnyItemEaterMod.SWITCH_RENDER_ON.get());
            poseStack.m_85836_();
            // Turning by 180 − bodyYaw points the attachment's -z side at the body's front,
            // matching the Pre frame's yaw.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
            poseStack.m_85837_(switchPose.x, switchPose.y, switchPose.z);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(switchPose.yRot));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(switchPose.xRot));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(switchPose.zRot));
            if (renderLever) {
                // The lever item is tipped −42° and lowered 0.02 when SWITCH_RENDER_ON is present;
                // otherwise it is tipped 34° and raised 0.02.
                poseStack.m_252781_(Axis.f_252403_.m_252977_(switchedOn ? -42.0F : 34.0F));
                poseStack.m_85837_(0.0D, switchedOn ? -0.02D : 0.02D, 0.0D);
            } else {
                // The button sits 0.03 in toward the body when on and 0.02 out when off.
                poseStack.m_85837_(0.0D, 0.0D, switchedOn ? -0.03D : 0.02D);
            }
            poseStack.m_85841_(switchPose.scale, switchPose.scale, switchPose.scale);
            itemRenderer.m_269491_(living, switchStack, ItemDisplayContext.FIXED, false, poseStack, buffer,
                    living.m_9236_(), packedLight, OverlayTexture.f_118083_, living.m_19879_());
            poseStack.m_85849_();
        }

        if (renderBell) {
            AttachmentPose bellPose = getBellPose(living);
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
            poseStack.m_85837_(bellPose.x, bellPose.y, bellPose.z);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(bellPose.yRot));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(bellPose.xRot));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(bellPose.zRot));
            poseStack.m_85841_(bellPose.scale, bellPose.scale, bellPose.scale);
            itemRenderer.m_269491_(living, new ItemStack(Items.f_42777_), ItemDisplayContext.FIXED, false, poseStack,
                    buffer, living.m_9236_(), packedLight, OverlayTexture.f_118083_, living.m_19879_());
            poseStack.m_85849_();
        }
    }

    private static ChickenModel<net.minecraft.world.entity.LivingEntity> getChickenModel() {
        if (chickenModel == null) {
            // The model is baked from the vanilla chicken layer on first use, so the entity model
            // set must already be loaded by the first Pre event.
            chickenModel = new ChickenModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171277_));
        }
        return chickenModel;
    }

    private static ChickenPose getChickenPose(net.minecraft.world.entity.LivingEntity living) {
        String path = entityPath(living);
        // Default size comes from the larger of width × 1.18 and height × 0.82, clamped to [0.9,
        // 2.35]. A 0.6 × 1.95 mob gives max(0.708, 1.599) = 1.599.
        float scale = Math.max(0.9F, Math.min(2.35F, Math.max(living.m_20205_() * 1.18F, living.m_20206_() * 0.82F)));
        double y = -1.45D;
        double z = 0.0D;

        // The quadruped test comes first, so a path containing "cow" or "pig" never reaches the
        // later branches. A 0.9 × 1.4 cow gives max(0.918, 1.064) = 1.064, inside [1.05, 2.05].
        if (isQuadruped(path)) {
            scale = Math.max(1.05F, Math.min(2.05F, Math.max(living.m_20205_() * 1.02F, living.m_20206_() * 0.76F)));
            y = -1.18D;
            z = 0.0D;
        } else if (path.contains("creeper")) {
            scale = Math.max(1.0F, Math.min(1.7F, Math.max(living.m_20205_() * 1.35F, living.m_20206_() * 0.88F)));
            y = -1.22D;
        } else if (path.contains("iron_golem") || path.contains("snow_golem")) {
            scale = Math.max(1.3F, Math.min(2.2F, Math.max(living.m_20205_() * 1.12F, living.m_20206_() * 0.74F)));
            y = -1.72D;
        } else if (path.contains("enderman")) {
            scale = Math.max(1.3F, Math.min(2.15F, living.m_20206_() * 0.72F));
            y = -1.88D;
        } else if (path.contains("villager") || path.contains("zombie") || path.contains("skeleton")) {
            y = -1.38D;
        }

        // This shrink is applied after clamping, so the result can drop below the floors above:
        // 1.05 × 0.82 = 0.861.
        if (living.m_6162_()) {
            scale *= 0.82F;
        }

        return new ChickenPose(scale, 0.0D, y, z);
    }

    private static AttachmentPose getHeadPose(net.minecraft.world.entity.LivingEntity living) {
        String path = entityPath(living);
        // Floors of 0.55 and 0.9 stop very small hitboxes from collapsing the offsets.
        float width = Math.max(0.55F, living.m_20205_());
        float height = Math.max(0.9F, living.m_20206_());

        // "cow" is tested before the quadruped branch so cows get their own numbers and head-yaw
        // locking. A 0.9 × 1.4 cow gives scale max(1.34, 1.404) = 1.404, y = 1.274 and z = −0.072.
        // Here the baby factor enlarges by 1.18, unlike the 0.88 shrink everywhere else.
        if (path.contains("cow")) {
            float scale = Math.max(1.34F, Math.min(1.98F, width * 1.56F));
            double y = Math.min(2.22D, height * 0.91D);
            double z = -(width * 0.08D);
            if (living.m_6162_()) {
                scale *= 1.18F;
                y *= 0.92D;
                z *= 0.92D;
            }
            return new AttachmentPose(0.0D, y, z, scale, 0.0F, 180.0F, 0.0F, true, false);
        }
        if (path.contains("sheep") || path.contains("pig") || path.contains("horse")) {
            float scale = Math.max(1.22F, Math.min(1.8F, width * 1.42F));
            double y = Math.min(2.18D, height * 0.90D);
            if (living.m_6162_()) {
                scale *= 0.88F;
                y *= 0.92D;
            }
            return new AttachmentPose(0.0D, y, 0.0D, scale, 0.0F, 180.0F, 0.0F, false, false);
        }
        if (isQuadruped(path)) {
            float scale = Math.max(1.1F, Math.min(1.62F, width * 1.28F));
            double y = Math.min(2.22D, height * 0.90D);
            double z = -(width * 0.52D);
            float xRot = 6.0F;
            // Llama and alpaca sit less far forward and tilt back; mules and donkeys sit further
            // forward than other quadrupeds.
            if (path.contains("llama") || path.contains("alpaca")) {
                z = -(width * 0.42D);
                xRot = -4.0F;
            } else if (path.contains("mule") || path.contains("donkey")) {
                z = -(width * 0.60D);
            }
            if (living.m_6162_()) {
                scale *= 0.88F;
                y *= 0.92D;
                z *= 0.92D;
            }
            return new AttachmentPose(0.0D, y, z, scale, xRot, 180.0F, 0.0F, false, false);
        }
        if (path.contains("creeper")) {
            float scale = Math.max(1.12F, Math.min(1.58F, width * 1.22F));
            return new AttachmentPose(0.0D, Math.min(1.95D, height * 0.82D), 0.0D, scale, 0.0F, 180.0F, 0.0F, true, false);
        }
        if (path.contains("iron_golem")) {
            float scale = Math.max(1.3F, Math.min(1.9F, width * 1.28F));
            double y = Math.min(2.76D, height * 0.905D);
            double z = -(width * 0.10D);
            return new AttachmentPose(0.0D, y, z, scale, -2.0F, 180.0F, 0.0F, true, false);
        }
        if (path.contains("snow_golem")) {
            return new AttachmentPose(0.0D, Math.min(2.06D, height * 0.88D), 0.0D, 1.16F, 0.0F, 180.0F, 0.0F, true, false);
        }
        if (path.contains("enderman")) {
            return new AttachmentPose(0.0D, Math.min(3.0D, height * 0.91D), 0.0D, 1.2F, 0.0F, 180.0F, 0.0F, true, false);
        }
        // The fallback covers every path not matched above, including "" when the registry has no
        // key. A 0.6 × 1.95 mob gives scale max(1.04, 0.708) = 1.04 and y = min(2.2, 1.794) =
        // 1.794.
        float scale = Math.max(1.04F, Math.min(1.46F, width * 1.18F));
        if (living.m_6162_()) {
            scale *= 0.88F;
        }
        return new AttachmentPose(0.0D, Math.min(2.2D, height * 0.92D), 0.0D, scale, 0.0F, 180.0F, 0.0F, false, false);
    }

    private static AttachmentPose getFrontAttachmentPose(net.minecraft.world.entity.LivingEntity living, boolean lever) {
        String path = entityPath(living);
        float width = Math.max(0.55F, living.m_20205_());
        float height = Math.max(0.9F, living.m_20206_());
        // Levers are drawn larger than buttons. At width 0.6 the lever hits its floor of 0.98 and
        // the button its floor of 0.92.
        float scale = lever
                ? Math.max(0.98F, Math.min(1.45F, width * 1.12F))
                : Math.max(0.92F, Math.min(1.28F, width * 1.04F));

        double y = Math.min(1.75D, height * 0.60D);
        double z = -(width * 0.34D);
        // xRot of 90° lays the flat switch item against the body front; quadrupeds lean it further
        // to 98°.
        float xRot = 90.0F;

        if (path.contains("villager") || path.contains("wandering_trader")) {
            y = Math.min(1.56D, height * 0.66D);
            z = -(width * 0.18D);
            xRot = 92.0F;
            scale *= 1.02F;
        } else if (isQuadruped(path)) {
            y = Math.min(1.65D, height * 0.58D);
            z = -(width * 0.56D);
            xRot = 98.0F;
            scale *= 0.96F;
        } else if (path.contains("creeper")) {
            y = Math.min(1.35D, height * 0.54D);
            z = -(width * 0.16D);
            xRot = 90.0F;
        } else if (path.contains("iron_golem")) {
            y = Math.min(1.95D, height * 0.61D);
            z = -(width * 0.18D);
            scale *= 1.53F;
        } else if (path.contains("enderman")) {
            y = Math.min(2.05D, height * 0.58D);
            z = -(width * 0.26D);
        }

        return new AttachmentPose(0.0D, y, z, scale, xRot, 0.0F, 0.0F, false, false);
    }

    private static AttachmentPose getBellPose(net.minecraft.world.entity.LivingEntity living) {
        String path = entityPath(living);
        float width = Math.max(0.55F, living.m_20205_());
        float height = Math.max(0.9F, living.m_20206_());
        // Unlike the switch's negative z, the bell's z is positive. At width 0.6 and height 1.95:
        // y = min(1.95, 1.365) = 1.365, z = 0.216 and scale = max(0.95, 0.63) = 0.95.
        double y = Math.min(1.95D, height * 0.70D);
        double z = width * 0.36D;
        float scale = Math.max(0.95F, Math.min(1.25F, width * 1.05F));
        float xRot = -12.0F;

        if (path.contains("villager") || path.contains("wandering_trader")) {
            y = Math.min(1.70D, height * 0.74D);
            z = width * 0.28D;
            scale *= 1.02F;
        } else if (isQuadruped(path)) {
            y = Math.min(1.72D, height * 0.62D);
            z = width * 0.44D;
            scale *= 0.96F;
        } else if (path.contains("creeper")) {
            y = Math.min(1.42D, height * 0.58D);
            z = width * 0.24D;
        } else if (path.contains("iron_golem")) {
            y = Math.min(2.15D, height * 0.66D);
            z = width * 0.34D;
            scale *= 1.08F;
        }

        return new AttachmentPose(0.0D, y, z, scale, xRot, 0.0F, 0.0F, false, false);
    }

    private static boolean shouldSkipCustomPumpkinHeadRender(net.minecraft.world.entity.LivingEntity living) {
        // The only caller has already returned for players and test puppets, so in practice only
        // the path tests decide.
        if (living instanceof Player || living instanceof TestPuppetEntity) {
            return true;
        }
        String path = entityPath(living);
        return path.contains("villager")
                || path.contains("wandering_trader")
                || path.contains("zombie");
    }

    /**
     * Without lockToHeadYaw, the pose's yRot is turned with the body.
     */
    private static float getResolvedHeadYawRotation(net.minecraft.world.entity.LivingEntity living, float partialTick, AttachmentPose headPose) {
        if (!headPose.lockToHeadYaw) {
            return headPose.yRot - Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_);
        }

        // Head yaw is interpolated for this frame in the same way as the body yaw.
        float headYaw = Mth.m_14189_(partialTick, living.f_20886_, living.m_6080_());
        float bodyYaw = Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_);
        float deltaFromBody = Mth.m_14177_(headYaw - bodyYaw);
        String path = entityPath(living);
        if (path.contains("cow")) {
            return headPose.yRot - headYaw;
        }
        // Cows and iron golems turn by head yaw directly.
        if (path.contains("iron_golem")) {
            return headPose.yRot - headYaw;
        }
        // bodyYaw plus the wrapped delta differs from headYaw only by whole turns, so this turns
        // the stack the same way as yRot − headYaw.
        return headPose.yRot - bodyYaw - deltaFromBody;
    }

    private static float getDynamicHeadPitch(net.minecraft.world.entity.LivingEntity living, float partialTick) {
        float headPitch = Mth.m_14179_(partialTick, living.f_19860_, living.m_146909_());
        // Only a quarter of the interpolated pitch is kept: looking down 40° tilts the item 10°.
        return headPitch * 0.25F;
    }

    /**
     * Plain substring tests, so any registry path containing one of these words counts, modded
     * ones included.
     */
    private static boolean isQuadruped(String path) {
        return path.contains("cow")
                || path.contains("pig")
                || path.contains("sheep")
                || path.contains("goat")
                || path.contains("horse")
                || path.contains("mule")
                || path.contains("donkey")
                || path.contains("llama")
                || path.contains("alpaca");
    }

    private static String entityPath(net.minecraft.world.entity.LivingEntity living) {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(living.m_6095_());
        // A missing key gives "", which fails every contains test, so the default branches apply.
        return key != null ? key.m_135815_() : "";
    }

    /**
     * Scale and feet offset that onRenderLivingPre applies inside the scaled, flipped chicken
     * frame; x is always 0 here.
     */
    private static final class ChickenPose {
        private final float scale;
        private final double x;
        private final double y;
        private final double z;

        private ChickenPose(float scale, double x, double y, double z) {
            this.scale = scale;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /**
     * Callers apply the offset first, then rotations in y, x, z order (degrees), then the uniform
     * scale. The two lock flags are read only on the head path.
     */
    private static final class AttachmentPose {
        private final double x;
        private final double y;
        private final double z;
        private final float scale;
        private final float xRot;
        private final float yRot;
        private final float zRot;
        private final boolean lockToHeadYaw;
        private final boolean lockToHeadPitch;

        private AttachmentPose(double x, double y, double z, float scale, float xRot, float yRot, float zRot,
                boolean lockToHeadYaw, boolean lockToHeadPitch) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.scale = scale;
            this.xRot = xRot;
            this.yRot = yRot;
            this.zRot = zRot;
            this.lockToHeadYaw = lockToHeadYaw;
            this.lockToHeadPitch = lockToHeadPitch;
        }
    }
}
