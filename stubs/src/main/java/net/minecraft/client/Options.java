// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92095_ = new KeyMapping();
}
