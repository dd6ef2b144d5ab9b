// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame"); // FLAME
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("minecraft:item"); // ITEM
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("minecraft:poof"); // POOF
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:campfire_cosy_smoke"); // CAMPFIRE_COSY_SMOKE
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("minecraft:firework"); // FIREWORK

    private ParticleTypes() {
    }
}
