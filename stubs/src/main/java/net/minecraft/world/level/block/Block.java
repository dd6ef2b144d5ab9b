// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    private BlockState defaultBlockState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultBlockState = new BlockState(this, Map.of());
    }

    /** Subclasses name the properties their states carry, with the default values. */
    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    protected static BlockState stateWith(Block block, Map<Property<?>, Comparable<?>> values) {
        return new BlockState(block, values);
    }

    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Item m_5456_() {
        // This is null when no block item was built for the block; the game's block gives air
        // instead.
        return item;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
