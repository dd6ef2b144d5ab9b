// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
