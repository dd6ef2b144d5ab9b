// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

/** An explosion the level was asked for; it breaks and hurts nothing. */
public record Explosion(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                        Level.ExplosionInteraction interaction) {
}
