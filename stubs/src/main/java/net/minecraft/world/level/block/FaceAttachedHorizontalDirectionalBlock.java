// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** The switches that sit on a face: POWERED sends 15 on every side. */
public class FaceAttachedHorizontalDirectionalBlock extends Block {
    public FaceAttachedHorizontalDirectionalBlock(Properties properties) {
        super(properties);
        m_49959_(stateWith(this, Map.of(BlockStateProperties.f_61448_, false)));
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.m_61143_(BlockStateProperties.f_61448_) ? 15 : 0;
    }
}
