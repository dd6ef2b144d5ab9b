// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;

/** Interned, so two keys for the same registry and id are the same object. */
public final class ResourceKey<T> {
    /**
     * Entries stay here for the life of the JVM, where the game interns keys weakly so unused ones
     * can be collected.
     */
    private static final Map<String, ResourceKey<?>> VALUES = new HashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry.location + "/" + location,
                name -> new ResourceKey<>(registry.location, location));
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ResourceKey<T> m_135788_(ResourceLocation registryName) {
        ResourceLocation root = new ResourceLocation("minecraft", "root");
        return (ResourceKey<T>) VALUES.computeIfAbsent(root + "/" + registryName, name -> new ResourceKey<>(root, registryName));
    }

    public ResourceLocation m_135782_() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
