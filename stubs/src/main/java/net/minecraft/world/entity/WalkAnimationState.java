// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public float m_267731_() {
        return speed;
    }

    public float m_267756_() {
        return position;
    }
}
