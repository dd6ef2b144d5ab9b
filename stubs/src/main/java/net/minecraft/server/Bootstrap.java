// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Fills the game's registries with its own content before any mod loads. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void m_135870_() {
        if (!done) {
            done = true;
            Object[] content = {SoundEvents.f_11912_, MobEffects.f_19597_, Blocks.f_50016_, EntityType.f_20532_,
                    Items.f_41852_, CreativeModeTabs.f_256731_};
        }
    }
}
