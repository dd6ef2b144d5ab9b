// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
