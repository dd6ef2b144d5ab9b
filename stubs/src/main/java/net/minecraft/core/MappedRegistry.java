// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** One registry, seen both as the game's Registry and as Forge's IForgeRegistry. */
public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(String name, @Nullable String defaultId) {
        this.key = ResourceKey.m_135788_(new ResourceLocation(name));
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
    }

    /**
     * This stub never freezes, so registration is accepted at any time, where the game rejects it
     * once the registry is frozen.
     */
    @Override
    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public void register(String id, T value) {
        register(new ResourceLocation(id), value);
    }

    @Nullable
    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Nullable
    @Override
    public T m_7745_(@Nullable ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    @Nullable
    @Override
    public T getValue(ResourceLocation id) {
        return m_7745_(id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return key;
    }

    @Override
    public Set<ResourceLocation> m_6566_() {
        // This returns the live, modifiable key view, where the game returns an unmodifiable set.
        return byId.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
