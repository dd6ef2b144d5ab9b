// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    @Nullable
    ResourceLocation m_7981_(T value);

    /** The value under the id, else the registry's default value (null where it has none). */
    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    ResourceKey<? extends Registry<T>> m_123023_();

    Set<ResourceLocation> m_6566_();

    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
