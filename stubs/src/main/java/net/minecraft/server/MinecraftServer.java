// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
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

    /**
     * Host part of the game's player list removing a player who leaves: PlayerLoggedOutEvent first,
     * then the player is taken out of its level.
     */
    public void logOut(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    public void tick() {
        overworld.tick();
    }
}
