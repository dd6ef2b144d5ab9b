// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.advancements = new PlayerAdvancements(server.m_129889_());
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
