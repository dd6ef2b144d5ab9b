// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL
}
