// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;

/** A plain mob of this vanilla type; its only behaviour is the stare check's Forge event. */
public class EnderMan extends net.minecraft.world.entity.PathfinderMob implements Enemy {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    /**
     * Host part of the game's stare check for a player looking at it: Forge's hook posts
     * EnderManAngerEvent, and a cancelled event spares the player. True when it gets angry.
     */
    public boolean isProvokedBy(Player player) {
        return !MinecraftForge.EVENT_BUS.post(new EnderManAngerEvent(this, player));
    }
}
