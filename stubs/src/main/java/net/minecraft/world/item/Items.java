// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties())); // AIR
    public static final Item f_41966_ = register("lever", new BlockItem(Blocks.f_50164_, new Item.Properties())); // LEVER
    public static final Item f_41978_ = register("redstone_torch", new BlockItem(Blocks.f_50174_, new Item.Properties())); // REDSTONE_TORCH
    /**
     * TNT, the pumpkins, slime block, cobblestone, redstone and bell are plain items here with no
     * block behind them, whereas the game makes them block items.
     */
    public static final Item f_41996_ = register("tnt", new Item(new Item.Properties())); // TNT
    public static final Item f_42046_ = register("pumpkin", new Item(new Item.Properties())); // PUMPKIN
    public static final Item f_42047_ = register("carved_pumpkin", new Item(new Item.Properties())); // CARVED_PUMPKIN
    public static final Item f_42055_ = register("jack_o_lantern", new Item(new Item.Properties())); // JACK_O_LANTERN
    public static final Item f_42083_ = register("stone_button", new BlockItem(Blocks.f_50166_, new Item.Properties())); // STONE_BUTTON
    public static final Item f_42153_ = register("redstone_block", new BlockItem(Blocks.f_50330_, new Item.Properties())); // REDSTONE_BLOCK
    public static final Item f_42204_ = register("slime_block", new Item(new Item.Properties())); // SLIME_BLOCK
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().m_41503_(64))); // FLINT_AND_STEEL
    public static final Item f_42448_ = register("lava_bucket", new Item(new Item.Properties().m_41487_(1))); // LAVA_BUCKET
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties())); // REDSTONE
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties().m_41487_(1))); // MILK_BUCKET
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties())); // SLIME_BALL
    /**
     * This stacks to 64 here; the game's egg stacks to 16.
     */
    public static final Item f_42521_ = register("egg", new Item(new Item.Properties())); // EGG
    public static final Item f_42594_ = register("cobblestone", new Item(new Item.Properties())); // COBBLESTONE
    public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties())); // FIRE_CHARGE
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties())); // FIREWORK_ROCKET
    public static final Item f_42777_ = register("bell", new Item(new Item.Properties())); // BELL
    /**
     * This stacks to 64 here; the game's honey bottle stacks to 16.
     */
    public static final Item f_42787_ = register("honey_bottle", new Item(new Item.Properties())); // HONEY_BOTTLE

    private Items() {
    }

    /** Host part: registers an item under a minecraft id, as the game does for its own. */
    public static Item register(String path, Item item) {
        return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation("minecraft", path), item);
    }
}
