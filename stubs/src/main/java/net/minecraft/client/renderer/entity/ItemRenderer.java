// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

/** Draws nothing; keeps in {@link #drawn} each non-empty stack it is asked to draw. */
public class ItemRenderer {
    /** Copies of the stack and of the pose it was to be drawn at. */
    public record Drawn(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext context, Matrix4f pose) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269491_(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level,
                          int packedLight, int packedOverlay, int seed) {
        if (!stack.m_41619_()) {
            drawn.add(new Drawn(entity, stack.m_41777_(), context, poseStack.last()));
        }
    }
}
