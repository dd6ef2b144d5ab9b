// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269264_() {
        return new DamageSource("generic", null);
    }

    public DamageSource m_269318_() {
        return new DamageSource("inWall", null);
    }

    public DamageSource m_269325_() {
        return new DamageSource("cactus", null);
    }

    public DamageSource m_268989_() {
        return new DamageSource("fall", null);
    }
}
