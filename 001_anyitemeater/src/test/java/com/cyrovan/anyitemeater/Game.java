package com.cyrovan.anyitemeater;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.ModLoader;
import org.joml.Matrix4f;

/**
 * A fresh server level with a player standing on stone at (0, 64, 0), and the client beside it
 * with the same player, after the loader has loaded the mod as a client would.
 */
final class Game {
    static {
        ModLoader.load(Dist.CLIENT);
    }

    final MinecraftServer server = new MinecraftServer(7L);
    final ServerLevel level = server.m_129783_();
    final Minecraft minecraft = Minecraft.m_91087_();
    final ServerPlayer player;
    final LocalPlayer localPlayer;
    /** Each model part drawn into {@link #buffer}, keyed "texture-file part", with the pose it was drawn at. */
    final Map<String, Matrix4f> drawnParts = new LinkedHashMap<>();
    final MultiBufferSource buffer = type -> (part, pose) -> drawnParts.put(
            type.texture().m_135815_().substring(type.texture().m_135815_().lastIndexOf('/') + 1) + " " + part.getName(), pose);

    Game() {
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
        UUID uuid = UUID.randomUUID();
        player = new ServerPlayer(server, level, uuid);
        player.m_6034_(0.5D, 64.0D, 0.5D);
        player.m_6853_(true);
        level.m_7967_(player);
        minecraft.f_91073_ = new ClientLevel(7L);
        localPlayer = new LocalPlayer(minecraft.f_91073_, uuid);
        localPlayer.m_6034_(0.5D, 64.0D, 0.5D);
        minecraft.f_91074_ = localPlayer;
        minecraft.f_91073_.m_7967_(localPlayer);
        minecraft.f_91066_.f_92095_.m_7249_(false);
    }

    static Item item(String id) {
        return Main.itemById(id);
    }

    /** The same stack in the hand of the server player and of the client's player. */
    void hold(InteractionHand hand, String id, int count) {
        player.m_21008_(hand, new ItemStack(item(id), count));
        localPlayer.m_21008_(hand, new ItemStack(item(id), count));
    }

    void sneak(boolean sneaking) {
        for (Player each : new Player[]{player, localPlayer}) {
            each.m_20260_(sneaking);
            each.m_20124_(sneaking ? Pose.CROUCHING : Pose.STANDING);
        }
    }

    /** Holds the use key and uses the hand on the client, then on the server; the server's result. */
    InteractionResult use(InteractionHand hand) {
        minecraft.f_91066_.f_92095_.m_7249_(true);
        ForgeHooks.onItemRightClick(localPlayer, hand);
        return ForgeHooks.onItemRightClick(player, hand);
    }

    InteractionResult sneakAndUse(String id, int count) {
        hold(InteractionHand.MAIN_HAND, id, count);
        sneak(true);
        return use(InteractionHand.MAIN_HAND);
    }

    /** A new entity of the type at (x, 64, z) in the server level. */
    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, 64.0D, z);
        level.m_7967_(entity);
        return entity;
    }

    /** The server player uses a main hand holding count of the item (empty for 0) on the entity. */
    InteractionResult useOn(Entity entity, String id, int count) {
        player.m_21008_(InteractionHand.MAIN_HAND, count == 0 ? ItemStack.f_41583_ : new ItemStack(item(id), count));
        return player.m_36157_(entity, InteractionHand.MAIN_HAND);
    }

    /** How many times the server level played the sound. */
    long played(SoundEvent sound) {
        return level.sounds.stream().filter(played -> played.sound() == sound).count();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.m_91398_();
        }
    }

    static void give(LivingEntity entity, MobEffect... effects) {
        for (MobEffect effect : effects) {
            entity.m_7292_(new MobEffectInstance(effect, 100, 0));
        }
    }

    /** Draws the entity with the renderer from the root pose; the items it drew. The parts go to drawnParts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<ItemRenderer.Drawn> render(EntityRenderer renderer, Entity entity) {
        drawnParts.clear();
        minecraft.m_91291_().drawn.clear();
        renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 0xF000F0);
        return List.copyOf(minecraft.m_91291_().drawn);
    }
}
