// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Quaternionf;

/** A named part: position in sixteenths of a block, rotations in radians, child parts. */
public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final String name;
    private final Map<String, ModelPart> children = new LinkedHashMap<>();

    public ModelPart(String name, float x, float y, float z, float xRot, ModelPart... children) {
        this.name = name;
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
        f_104203_ = xRot;
        for (ModelPart child : children) {
            this.children.put(child.name, child);
        }
    }

    public String getName() {
        return name;
    }

    public ModelPart m_171324_(String name) {
        return children.get(name);
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** This part, then every descendant. */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /** Gives each visible leaf part, with its pose, to the consumer; a hidden part hides its children. */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        if (f_104207_) {
            poseStack.m_85836_();
            m_104299_(poseStack);
            if (children.isEmpty()) {
                consumer.drawPart(this, poseStack.last());
            }
            children.values().forEach(child -> child.m_104301_(poseStack, consumer, packedLight, packedOverlay));
            poseStack.m_85849_();
        }
    }
}
