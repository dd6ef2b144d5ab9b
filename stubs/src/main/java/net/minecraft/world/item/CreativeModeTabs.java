// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "creative_mode_tab"));
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
    public static final ResourceKey<CreativeModeTab> f_256731_ = tab("spawn_eggs");

    static {
        // Only these ten tabs and spawn eggs exist here, each an empty list; the game also has
        // hotbar, search and inventory tabs, and fills each tab from a generator.
        for (String name : new String[]{"building_blocks", "colored_blocks", "natural_blocks", "functional_blocks",
                "redstone_blocks", "tools_and_utilities", "combat", "food_and_drinks", "ingredients", "op_blocks"}) {
            tab(name);
        }
    }

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> tab(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", name));
        TABS.put(key, new CreativeModeTab());
        return key;
    }

    /** Host part: every tab by its key, for the loader's BuildCreativeModeTabContentsEvent. */
    public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> tabs() {
        return TABS;
    }
}
