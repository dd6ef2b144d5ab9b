/*
 * A block that draws nothing (RenderShape.INVISIBLE) and, for every state, position and side,
 * returns 15 from both direction-taking overrides while m_7899_ always returns true. Its
 * properties pass -1 and 3,600,000 to m_60913_.
 */
package com.cyrovan.anyitemeater;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class InvisibleRedstonePulseBlock extends Block {
    public InvisibleRedstonePulseBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 3_600_000.0F)
                .m_60910_()
                .m_222994_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The same constant 15 for every direction, so neighbours on all six sides see an equal
        // value.
        return 15;
    }

    @Override
    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 15;
    }
}
