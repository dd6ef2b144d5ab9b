// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.advancements = new PlayerAdvancements(server.m_129889_());
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /**
     * Host part of the game's dimension change: the player leaves its level (which posts
     * EntityLeaveLevelEvent), enters the destination, then PlayerChangedDimensionEvent is posted.
     */
    public void changeDimension(ServerLevel destination) {
        ServerLevel origin = (ServerLevel) m_9236_();
        origin.removeEntity(this);
        destination.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, origin.m_46472_(), destination.m_46472_()));
    }
}
