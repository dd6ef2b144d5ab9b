// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.renderer;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

public class ItemInHandRenderer {
    /** Per hand, the pose its RenderHandEvent left in the last renderHandsWithItems; none when cancelled. */
    public final Map<InteractionHand, Matrix4f> handPoses = new EnumMap<>(InteractionHand.class);

    /** First person: per hand, on a pushed pose, posts RenderHandEvent and keeps the pose it leaves. */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource buffer, LocalPlayer player) {
        handPoses.clear();
        for (InteractionHand hand : InteractionHand.values()) {
            poseStack.m_85836_();
            if (!MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, partialTick))) {
                handPoses.put(hand, poseStack.last());
            }
            poseStack.m_85849_();
        }
    }
}
