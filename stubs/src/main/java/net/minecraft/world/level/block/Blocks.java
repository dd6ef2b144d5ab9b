// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_152480_ = register("light", new LightBlock(BlockBehaviour.Properties.m_284310_().m_280170_())); // LIGHT
    /**
     * The logs are plain blocks here with no axis, and the leaves carry no distance or
     * persistence; in the game they are RotatedPillarBlock and LeavesBlock.
     */
    public static final Block f_220832_ = register("mangrove_log", new Block(BlockBehaviour.Properties.m_284310_())); // MANGROVE_LOG
    public static final Block f_220838_ = register("mangrove_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // MANGROVE_LEAVES
    public static final Block f_271115_ = register("cherry_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // CHERRY_LEAVES
    public static final Block f_271170_ = register("cherry_log", new Block(BlockBehaviour.Properties.m_284310_())); // CHERRY_LOG
    public static final Block f_49999_ = register("oak_log", new Block(BlockBehaviour.Properties.m_284310_())); // OAK_LOG
    public static final Block f_50000_ = register("spruce_log", new Block(BlockBehaviour.Properties.m_284310_())); // SPRUCE_LOG
    public static final Block f_50001_ = register("birch_log", new Block(BlockBehaviour.Properties.m_284310_())); // BIRCH_LOG
    public static final Block f_50002_ = register("jungle_log", new Block(BlockBehaviour.Properties.m_284310_())); // JUNGLE_LOG
    public static final Block f_50003_ = register("acacia_log", new Block(BlockBehaviour.Properties.m_284310_())); // ACACIA_LOG
    public static final Block f_50004_ = register("dark_oak_log", new Block(BlockBehaviour.Properties.m_284310_())); // DARK_OAK_LOG
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_280170_())); // AIR
    public static final Block f_50050_ = register("oak_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // OAK_LEAVES
    public static final Block f_50051_ = register("spruce_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // SPRUCE_LEAVES
    public static final Block f_50052_ = register("birch_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // BIRCH_LEAVES
    public static final Block f_50053_ = register("jungle_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // JUNGLE_LEAVES
    public static final Block f_50054_ = register("acacia_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // ACACIA_LEAVES
    public static final Block f_50055_ = register("dark_oak_leaves", new Block(BlockBehaviour.Properties.m_284310_())); // DARK_OAK_LEAVES
    /**
     * The wall torch shares the standing torch's class here; the game gives it its own wall torch
     * class, which has a facing.
     */
    public static final Block f_50123_ = register("redstone_wall_torch", new RedstoneTorchBlock(BlockBehaviour.Properties.m_284310_())); // REDSTONE_WALL_TORCH
    public static final Block f_50174_ = register("redstone_torch", new RedstoneTorchBlock(BlockBehaviour.Properties.m_284310_())); // REDSTONE_TORCH
    public static final Block f_50330_ = register("redstone_block", new PoweredBlock(BlockBehaviour.Properties.m_284310_())); // REDSTONE_BLOCK
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_())); // STONE
    public static final Block f_50164_ = register("lever", new LeverBlock(BlockBehaviour.Properties.m_284310_())); // LEVER
    public static final Block f_50166_ = register("stone_button", new ButtonBlock(BlockBehaviour.Properties.m_284310_())); // STONE_BUTTON

    private Blocks() {
    }

    /** Host part: registers a block under a minecraft id, as the game does for its own. */
    public static Block register(String path, Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation("minecraft", path), block);
    }
}
