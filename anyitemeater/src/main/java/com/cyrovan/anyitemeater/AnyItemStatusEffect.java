/*
 * A plain mob effect that adds no behaviour of its own; the code that constructs it sets its
 * category and colour.
 */
package com.cyrovan.anyitemeater;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AnyItemStatusEffect extends MobEffect {

    public AnyItemStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
