// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.advancements = new PlayerAdvancements(server.m_129889_());
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** Host part of the game's effect packets: the client's player with this UUID gets the change. */
    @Override
    protected void onEffectChanged(MobEffect effect) {
        ClientLevel clientLevel = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_().f_91073_ : null;
        Player client = clientLevel == null ? null : clientLevel.m_46003_(m_20148_());
        if (client != null) {
            client.setEffectFromServer(effect, m_21124_(effect));
        }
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
