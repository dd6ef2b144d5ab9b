// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack stack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
        this.stack = stack.m_41777_();
    }

    @Override
    public ParticleType<?> m_6012_() {
        return type;
    }

    @Override
    public String toString() {
        return type + "[" + stack + "]";
    }
}
