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
            // Initialising each content class runs its registrations.
            for (Class<?> content : new Class<?>[]{SoundEvents.class, MobEffects.class, Blocks.class, EntityType.class,
                    Items.class, CreativeModeTabs.class}) {
                try {
                    Class.forName(content.getName(), true, content.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
