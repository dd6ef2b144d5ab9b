// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

/** Records where it was sent and that it was stopped; nothing walks. */
public class PathNavigation {
    @Nullable
    private Entity target;
    private double speedModifier;
    private int stopCount;

    public boolean m_5624_(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        target = null;
        stopCount++;
    }

    public boolean m_26571_() {
        return target == null;
    }

    @Nullable
    public Entity getTarget() {
        return target;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public int getStopCount() {
        return stopCount;
    }
}
