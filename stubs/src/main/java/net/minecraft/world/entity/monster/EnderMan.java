// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A plain mob of this vanilla type; it has no behaviour of its own. */
public class EnderMan extends net.minecraft.world.entity.PathfinderMob implements Enemy {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }
}
