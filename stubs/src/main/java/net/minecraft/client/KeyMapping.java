// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client;

public class KeyMapping {
    private boolean isDown;

    public boolean m_90857_() {
        return isDown;
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }
}
