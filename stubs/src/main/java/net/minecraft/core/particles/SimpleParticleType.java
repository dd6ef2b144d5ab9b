// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String id) {
        super(id);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return this;
    }
}
