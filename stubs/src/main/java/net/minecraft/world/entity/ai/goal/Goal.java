// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity.ai.goal;

/** Goals are kept but not run: the stand-in has no AI. */
public abstract class Goal {
}
