// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Matrix4f;

/** Takes each visible model part a model draws, with the pose it is drawn at. */
@FunctionalInterface
public interface VertexConsumer {
    void drawPart(ModelPart part, Matrix4f pose);
}
