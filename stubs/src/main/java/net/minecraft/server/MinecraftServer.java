// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The integrated server: one level, the advancements from the class path, a tick. */
public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ServerLevel overworld;

    public MinecraftServer(long seed) {
        this.overworld = new ServerLevel(this, seed);
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public void tick() {
        overworld.tick();
    }
}
