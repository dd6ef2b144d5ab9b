// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL); // SLOW_FALLING
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = register("mining_fatigue", MobEffectCategory.HARMFUL); // DIG_SLOWDOWN
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL); // CONFUSION
    public static final MobEffect f_19612_ = register("hunger", MobEffectCategory.HARMFUL); // HUNGER
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL); // WEAKNESS
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL); // GLOWING

    private MobEffects() {
    }

    private static MobEffect register(String path, MobEffectCategory category) {
        // Every effect gets colour 0 in this stub, unlike the game, where each effect has its own
        // colour.
        return Registry.m_122965_(BuiltInRegistries.MOB_EFFECT, new ResourceLocation("minecraft", path), new MobEffect(category, 0));
    }
}
