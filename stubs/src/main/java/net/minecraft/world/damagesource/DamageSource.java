// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity entity;

    public DamageSource(String msgId, @Nullable Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return msgId;
    }

    @Nullable
    public Entity m_7639_() {
        return entity;
    }
}
