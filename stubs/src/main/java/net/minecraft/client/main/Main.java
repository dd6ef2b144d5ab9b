// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.client.main;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The host's start: loads the mods on the class path, puts a player on stone, and for each item id
 * given has the player sneak, hold use and use a stack of it, ticks server and client until the
 * chew is over, and prints what the mod did.
 */
public final class Main {
    private static final int MAX_TICKS = 40;

    private Main() {
    }

    /**
     * Unlike Minecraft's client Main, which parses launch options and starts the game window, this
     * main reads each argument as an item id and runs the server and client in process without a
     * window.
     */
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(0L);
        ServerLevel level = server.m_129783_();
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
        UUID uuid = UUID.nameUUIDFromBytes("Player".getBytes());
        ServerPlayer player = new ServerPlayer(server, level, uuid);
        player.m_6034_(0.5D, 64.0D, 0.5D);
        player.m_6853_(true);
        level.m_7967_(player);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel(0L);
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, uuid);
        minecraft.f_91074_.m_6034_(0.5D, 64.0D, 0.5D);
        minecraft.f_91073_.m_7967_(minecraft.f_91074_);
        if (!NetworkRegistry.accepts(NetworkRegistry.versions(), true) || !NetworkRegistry.accepts(NetworkRegistry.versions(), false)) {
            System.out.println("connection refused: protocol versions differ");
            return;
        }
        for (String id : args) {
            eat(server, player, minecraft, itemById(id));
        }
    }

    /** The item under the id; one the registry lacks is registered as the kind its name says. */
    public static Item itemById(String id) {
        ResourceLocation location = new ResourceLocation(id);
        if (BuiltInRegistries.f_257033_.containsKey(location)) {
            return BuiltInRegistries.f_257033_.m_7745_(location);
        }
        String path = location.m_135815_();
        Item.Properties tool = new Item.Properties().m_41503_(250);
        Item item;
        if (path.endsWith("_sword")) {
            item = new SwordItem(tool);
        } else if (path.endsWith("_pickaxe") || path.endsWith("_axe") || path.endsWith("_shovel") || path.endsWith("_hoe")) {
            item = new DiggerItem(tool);
        } else if (path.equals("shears")) {
            item = new ShearsItem(new Item.Properties().m_41503_(238));
        } else if (path.endsWith("_button") || path.equals("lever")) {
            BlockBehaviour.Properties properties = BlockBehaviour.Properties.m_284310_();
            Block block = path.equals("lever") ? new LeverBlock(properties) : new ButtonBlock(properties);
            item = new BlockItem(Registry.m_122965_(BuiltInRegistries.f_256975_, location, block), new Item.Properties());
        } else {
            item = new Item(new Item.Properties());
        }
        return Registry.m_122965_(BuiltInRegistries.f_257033_, location, item);
    }

    private static void eat(MinecraftServer server, ServerPlayer player, Minecraft minecraft, Item item) {
        LocalPlayer local = minecraft.f_91074_;
        ServerLevel level = server.m_129783_();
        Map<BlockPos, BlockState> blocksBefore = new HashMap<>(level.getBlocks());
        SimpleChannel channel = channel();
        int soundsBefore = level.sounds.size();
        int toClientBefore = channel == null ? 0 : channel.sentToClient.size();
        int toServerBefore = channel == null ? 0 : channel.sentToServer.size();
        for (Player each : new Player[]{player, local}) {
            each.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
            each.m_20260_(true);
            each.m_20124_(Pose.CROUCHING);
        }
        minecraft.f_91066_.f_92095_.m_7249_(true);
        ForgeHooks.onItemRightClick(local, InteractionHand.MAIN_HAND);
        ForgeHooks.onItemRightClick(player, InteractionHand.MAIN_HAND);
        int ticks = 0;
        while (ticks < MAX_TICKS && !player.m_21205_().m_41619_()) {
            server.tick();
            minecraft.m_91398_();
            ticks++;
        }
        minecraft.f_91066_.f_92095_.m_7249_(false);
        for (Player each : new Player[]{player, local}) {
            each.m_20260_(false);
            each.m_20124_(Pose.STANDING);
        }

        System.out.println("== " + item + " after " + ticks + " ticks");
        System.out.println("held: " + (player.m_21205_().m_41619_() ? "nothing, the item was eaten" : player.m_21205_() + ", not chewed"));
        StringBuilder effects = new StringBuilder();
        for (MobEffectInstance effect : player.m_21220_()) {
            effects.append(effects.length() > 0 ? ", " : "").append(BuiltInRegistries.MOB_EFFECT.m_7981_(effect.m_19544_()))
                    .append(' ').append(effect.m_19557_()).append(" ticks amplifier ").append(effect.m_19564_());
        }
        System.out.println("effects: " + effects);
        System.out.println("health: " + player.m_21223_() + ", food: " + player.m_36324_().m_38702_()
                + ", head: " + player.m_6844_(EquipmentSlot.HEAD));
        System.out.println("persistent data: " + player.getPersistentData());
        StringBuilder blocks = new StringBuilder();
        for (BlockPos pos : union(blocksBefore, level.getBlocks())) {
            if (!Objects.equals(blocksBefore.get(pos), level.getBlocks().get(pos))) {
                blocks.append(blocks.length() > 0 ? ", " : "").append(pos).append('=').append(level.m_8055_(pos));
            }
        }
        System.out.println("blocks changed: " + blocks);
        StringBuilder sounds = new StringBuilder();
        for (Level.PlayedSound sound : level.sounds.subList(soundsBefore, level.sounds.size())) {
            sounds.append(sounds.length() > 0 ? ", " : "").append(sound.sound());
        }
        System.out.println("sounds: " + sounds);
        if (channel != null) {
            System.out.println("packets to the client: " + names(channel.sentToClient.subList(toClientBefore, channel.sentToClient.size()))
                    + "; to the server: " + names(channel.sentToServer.subList(toServerBefore, channel.sentToServer.size())));
        }
    }

    private static java.util.Set<BlockPos> union(Map<BlockPos, BlockState> a, Map<BlockPos, BlockState> b) {
        java.util.Set<BlockPos> positions = new java.util.LinkedHashSet<>(a.keySet());
        positions.addAll(b.keySet());
        return positions;
    }

    private static String names(java.util.List<Object> messages) {
        StringBuilder text = new StringBuilder();
        for (Object message : messages) {
            text.append(text.length() > 0 ? ", " : "").append(message.getClass().getSimpleName());
        }
        return text.length() == 0 ? "none" : text.toString();
    }

    private static SimpleChannel channel() {
        return NetworkRegistry.channels().isEmpty() ? null : NetworkRegistry.channels().get(0);
    }
}
