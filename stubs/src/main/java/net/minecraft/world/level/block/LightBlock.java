// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = BlockStateProperties.f_61422_;

    public LightBlock(Properties properties) {
        super(properties);
        m_49959_(stateWith(this, Map.of(f_153657_, 15)));
    }
}
