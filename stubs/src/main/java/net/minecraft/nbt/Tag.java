// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.nbt;

public interface Tag {
    /** The NBT type id: 6 double, 9 list, 10 compound. */
    byte m_7060_();

    Tag m_6426_();
}
