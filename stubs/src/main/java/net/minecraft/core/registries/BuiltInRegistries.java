// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>("sound_event", null);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>("mob_effect", null);
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>("block", "minecraft:air");
    /**
     * This has no default, so an unknown id gives null, unlike the game, whose entity type
     * registry falls back to pig.
     */
    public static final MappedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>("entity_type", null);
    public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>("item", "minecraft:air");

    private BuiltInRegistries() {
    }
}
