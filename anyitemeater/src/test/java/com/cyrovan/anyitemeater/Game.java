package com.cyrovan.anyitemeater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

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
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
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

    /** The block under the id, registered as a plain block the first time. */
    static Block block(String id) {
        ResourceLocation location = new ResourceLocation(id);
        return BuiltInRegistries.f_256975_.containsKey(location) ? BuiltInRegistries.f_256975_.m_7745_(location)
                : Blocks.register(location.m_135815_(), new Block(BlockBehaviour.Properties.m_284310_()));
    }

    static void assertEffect(LivingEntity living, MobEffect effect, int ticks, int amplifier) {
        MobEffectInstance instance = living.m_21124_(effect);
        assertNotNull(instance, "no " + effect);
        assertEquals(ticks, instance.m_19557_(), "ticks of " + effect);
        assertEquals(amplifier, instance.m_19564_(), "amplifier of " + effect);
    }

    void set(int x, int y, int z, Block block) {
        level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    Block blockAt(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    long count(Block block) {
        return level.getBlocks().values().stream().filter(state -> state.m_60713_(block)).count();
    }

    long sounds(SoundEvent sound) {
        return level.sounds.stream().filter(played -> played.sound() == sound).count();
    }

    /** A new entity of the type standing at the position in the level. */
    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        entity.m_6853_(true);
        level.m_7967_(entity);
        return entity;
    }

    ServerPlayer otherPlayer(double x, double z) {
        ServerPlayer other = new ServerPlayer(server, level, UUID.randomUUID());
        other.m_6034_(x, 64.0D, z);
        other.m_6853_(true);
        level.m_7967_(other);
        return other;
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

    /** Uses the hand on the top of the block on the client, then on the server; the server's result. */
    InteractionResult useOnTop(InteractionHand hand, int x, int y, int z) {
        localPlayer.useItemOn(hand, new BlockPos(x, y, z), Direction.UP);
        return player.useItemOn(hand, new BlockPos(x, y, z), Direction.UP);
    }

    InteractionResult sneakAndUse(String id, int count) {
        hold(InteractionHand.MAIN_HAND, id, count);
        sneak(true);
        return use(InteractionHand.MAIN_HAND);
    }

    /** Sneaks, uses one of the item and ticks the 25 ticks until it is eaten. */
    void eat(String id) {
        sneakAndUse(id, 1);
        tick(25);
    }

    /** The helper uses a stack of the item in the main hand on the target. */
    static InteractionResult useOn(Player helper, Entity target, String id, int count) {
        helper.m_21008_(InteractionHand.MAIN_HAND, count == 0 ? ItemStack.f_41583_ : new ItemStack(item(id), count));
        return helper.m_36157_(target, InteractionHand.MAIN_HAND);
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
