// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.model.geom;

/** Bakes a new part tree per call, with the game's part names and rest positions. */
public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return switch (layer.toString()) {
            case "minecraft:player#main" -> humanoid(2.0F, true);
            case "minecraft:player_slim#main" -> humanoid(2.5F, true);
            case "minecraft:zombie#main" -> humanoid(2.0F, false);
            // Only head and body, with no cubes; the game's layers have more parts.
            case "minecraft:villager#main", "minecraft:wandering_trader#main", "minecraft:cow#main",
                    "minecraft:enderman#main" -> root(part("head", 0, 0, 0), part("body", 0, 0, 0));
            case "minecraft:chicken#main" -> root(part("head", 0, 15, -4),
                    new ModelPart("body", 0, 16, 0, (float) Math.PI / 2), part("right_leg", -2, 19, 1), part("left_leg", 1, 19, 1),
                    part("right_wing", -4, 13, 0), part("left_wing", 4, 13, 0));
            default -> throw new IllegalArgumentException("No model for layer " + layer);
        };
    }

    private static ModelPart humanoid(float armY, boolean sleeves) {
        // No hat, legs, jacket or pants, unlike the game's humanoid layers.
        ModelPart[] parts = {part("head", 0, 0, 0), part("body", 0, 0, 0), part("right_arm", -5, armY, 0),
                part("left_arm", 5, armY, 0), part("right_sleeve", -5, armY, 0), part("left_sleeve", 5, armY, 0)};
        return root(java.util.Arrays.copyOf(parts, sleeves ? 6 : 4));
    }

    private static ModelPart root(ModelPart... children) {
        return new ModelPart("root", 0, 0, 0, 0, children);
    }

    private static ModelPart part(String name, float x, float y, float z) {
        return new ModelPart(name, x, y, z, 0);
    }
}
