/*
 * Keeps a client-side table of players who are chewing, keyed by UUID, and uses it to pose their
 * arms. handlePacket adds or replaces a player's entry when a packet is active and removes it
 * otherwise. onClientTick ages every entry once per tick and drops it when its duration runs out.
 * For the local player it also sends StopChewingPacket and drops the entry early.
 * onRenderPlayerPre and onRenderHand read the same table; the pre-render event stores the frame's
 * chew time in the shared posedChewTime, which applyChewPose reads back when the model applies
 * CHEW_POSE.
 */
package com.cyrovan.anyitemeater;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "anyitemeater", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientChewAnimationHandler {
    /**
     * Holds at most one entry per player, so a second active packet restarts the animation from
     * age 0 with the new hand and duration.
     */
    private static final Map<UUID, ChewState> ACTIVE_CHEWERS = new HashMap<>();
    /** The chew time of the player being drawn, set in onRenderPlayerPre for CHEW_POSE. */
    private static float posedChewTime;
    /**
     * The chewing arm's pose. The model runs its transform in setupAnim, after it has posed the
     * arms for the frame, so the eating pose is the one drawn.
     */
    private static final HumanoidModel.ArmPose CHEW_POSE = HumanoidModel.ArmPose.create("ANYITEMEATER_CHEW", false,
            ClientChewAnimationHandler::applyChewPose);

    public static void handlePacket(ChewAnimationPacket packet) {
        if (packet.active()) {
            ACTIVE_CHEWERS.put(packet.playerId(), new ChewState(packet.hand(), packet.durationTicks()));
        } else {
            ACTIVE_CHEWERS.remove(packet.playerId());
        }
    }

    @Nullable
    public static InteractionHand getChewHand(UUID playerId) {
        ChewState state = ACTIVE_CHEWERS.get(playerId);
        return state == null ? null : state.hand;
    }

    /**
     * Adds the frame fraction to whole ticks, e.g. ageTicks 4 at partialTick 0.25 gives 4.25; -1
     * means no entry, since real times are never negative.
     */
    public static float getChewTime(UUID playerId, float partialTick) {
        ChewState state = ACTIVE_CHEWERS.get(playerId);
        return state == null ? -1.0F : state.ageTicks + partialTick;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ages entries only in the END phase so each one advances once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With minecraft.f_91073_ null, every entry is cleared and nothing is aged.
        if (minecraft.f_91073_ == null) {
            ACTIVE_CHEWERS.clear();
            return;
        }

        Player localPlayer = minecraft.f_91074_;
        if (localPlayer != null) {
            ChewState localState = ACTIVE_CHEWERS.get(localPlayer.m_20148_());
            // Chewing stops once the player releases the use key or stops sneaking
            if (localState != null && (!minecraft.f_91066_.f_92095_.m_90857_() || !localPlayer.m_6144_())) {
                AnyItemEaterMod.NETWORK.sendToServer(new StopChewingPacket());
                // Removing the entry here also keeps it out of the aging loop below for this tick.
                ACTIVE_CHEWERS.remove(localPlayer.m_20148_());
            }
        }

        // The iterator's remove lets finished entries be dropped while looping; a duration of 3
        // reaches remainingTicks 0 on the third tick, with ageTicks 3.
        Iterator<Map.Entry<UUID, ChewState>> iterator = ACTIVE_CHEWERS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ChewState> entry = iterator.next();
            ChewState state = entry.getValue();
            state.tick();
            if (state.isFinished()) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        ChewState state = ACTIVE_CHEWERS.get(player.m_20148_());
        if (state == null) {
            return;
        }

        PlayerModel<?> model = event.getRenderer().m_7200_();
        // Both branches give CHEW_POSE to one side only; it poses that arm with its matching sleeve.
        HumanoidArm usedArm = getUsedArm(player, state.hand);
        // This is one static value, so it holds only the player handled most recently;
        // applyChewPose uses it, and another player's pre event overwrites it.
        posedChewTime = state.ageTicks + event.getPartialTick();

        if (usedArm == HumanoidArm.RIGHT) {
            model.f_102816_ = CHEW_POSE;
        } else {
            model.f_102815_ = CHEW_POSE;
        }
    }

    private static void applyChewPose(HumanoidModel<?> humanoidModel, LivingEntity entity, HumanoidArm side) {
        // The cast holds because CHEW_POSE is only assigned here to PlayerModel arm slots.
        PlayerModel<?> model = (PlayerModel<?>) humanoidModel;
        boolean right = side == HumanoidArm.RIGHT;
        applyEatingPose(model, right ? model.f_102811_ : model.f_102812_, right ? model.f_103375_ : model.f_103374_,
                model.f_102808_, side, posedChewTime);
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player localPlayer = minecraft.f_91074_;
        if (localPlayer == null) {
            return;
        }

        ChewState state = ACTIVE_CHEWERS.get(localPlayer.m_20148_());
        // Only the hand that holds the chew moves; the other first-person hand is drawn unchanged.
        if (state == null || event.getHand() != state.hand) {
            return;
        }

        float chewTime = state.ageTicks + event.getPartialTick();
        HumanoidArm usedArm = getUsedArm(localPlayer, state.hand);
        applyFirstPersonEatingPose(event.getPoseStack(), usedArm, chewTime);
    }

    private static HumanoidArm getUsedArm(Player player, InteractionHand hand) {
        // The main hand takes the arm from m_5737_(); the off hand applies m_20828_() to that same
        // arm.
        return hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
    }

    private static void applyEatingPose(PlayerModel<?> model, ModelPart arm, ModelPart sleeve, ModelPart head, HumanoidArm side, float chewTime) {
        // The sign mirrors offsets and angles, e.g. arm.f_104200_ is 5.0 for the right arm and
        // -5.0 for the left; the three waves use rates 1.4, 0.9 and 1.05 so bob, yaw and roll
        // drift out of step.
        float horizontal = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        float chewBob = Mth.m_14031_(chewTime * 1.4F) * 0.28F;
        float chewYaw = Mth.m_14089_(chewTime * 0.9F) * 0.18F;
        float chewRoll = Mth.m_14089_(chewTime * 1.05F) * 0.26F;

        model.f_102810_.f_104204_ = horizontal * -0.1F;
        // Adding scaled head values (0.7 and 0.95) makes the raised arm follow the head's turn.
        arm.f_104203_ = -2.75F + head.f_104203_ * 0.7F + chewBob;
        arm.f_104204_ = horizontal * -0.45F + head.f_104204_ * 0.95F + horizontal * chewYaw;
        arm.f_104205_ = horizontal * 0.35F + chewRoll;
        arm.f_104200_ = horizontal * 5.0F;
        arm.f_104201_ = 1.0F + Mth.m_14031_(chewTime * 0.7F) * 0.28F;
        arm.f_104202_ = -2.3F;

        // The sleeve copies the arm only after every arm value is set; copying earlier would give
        // it stale values.
        sleeve.m_104315_(arm);
    }

    private static void applyFirstPersonEatingPose(PoseStack poseStack, HumanoidArm side, float chewTime) {
        float horizontal = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        float chewBob = Mth.m_14031_(chewTime * 1.1F) * 2.5F;
        float chewRoll = Mth.m_14089_(chewTime * 0.75F) * 4.0F;

        // Pose-stack steps compose in order, so swapping the translation and the three rotations
        // changes where the hand lands; roll swings ±4 around 18 and bob ±2.5 around -92.
        poseStack.m_252880_(horizontal * 0.42F, -0.32F, -0.18F);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(horizontal * (18.0F + chewRoll)));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(horizontal * 32.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-92.0F + chewBob));
    }

    private static class ChewState {
        private final InteractionHand hand;
        private int remainingTicks;
        private int ageTicks;

        private ChewState(InteractionHand hand, int durationTicks) {
            this.hand = hand;
            // Clamping to 1 keeps a zero or negative duration alive for exactly one tick before
            // removal.
            this.remainingTicks = Math.max(durationTicks, 1);
            this.ageTicks = 0;
        }

        private void tick() {
            this.ageTicks++;
            this.remainingTicks--;
        }

        private boolean isFinished() {
            return this.remainingTicks <= 0;
        }
    }
}
