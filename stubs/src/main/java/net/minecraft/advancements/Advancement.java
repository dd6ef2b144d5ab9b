// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** An advancement read from data JSON: its id and the names of its criteria. */
public record Advancement(ResourceLocation id, List<String> criteria) {
}
