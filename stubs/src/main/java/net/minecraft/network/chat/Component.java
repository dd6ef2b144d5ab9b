// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();
}
