// Plain stand-in of Forge 47 for running the mod without the game.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Keeps the registered messages. Sending encodes a message with its id into a buffer, decodes a
 * copy and hands it to the handler on the other side, in this JVM (loopback).
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    /** Every message sent, in order, for a host to read. */
    public final List<Object> sentToClient = new ArrayList<>();
    public final List<Object> sentToServer = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public String getProtocolVersion() {
        return protocolVersion.get();
    }

    public boolean acceptsVersion(String remoteVersion, boolean remoteIsServer) {
        return remoteIsServer ? clientAcceptedVersions.test(remoteVersion) : serverAcceptedVersions.test(remoteVersion);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, message) != null) {
            throw new IllegalArgumentException("Message index " + index + " is already registered on " + name);
        }
        byType.put(type, message);
    }

    /** The registered message ids by class, for a host to read. */
    public Map<Integer, Class<?>> messageTypes() {
        Map<Integer, Class<?>> types = new HashMap<>();
        byType.forEach((type, message) -> types.put(message.index, type));
        return types;
    }

    /** Delivered to the client in this JVM, if one runs. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored: the message is recorded and, on a client dist, handled at once in
        // this JVM, whereas Forge sends it to the players the target names.
        sentToClient.add(message);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            deliver(message, new NetworkEvent.Context(null));
        }
    }

    /** Delivered to the server player of this client's connection. */
    public <M> void sendToServer(M message) {
        sentToServer.add(message);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Player local = Minecraft.m_91087_().f_91074_;
        // Without a running server or a server player with the local player's UUID, the message is
        // only recorded and never handled, whereas Forge sends it over the connection.
        Player sender = server == null || local == null ? null : server.m_129783_().m_46003_(local.m_20148_());
        if (sender instanceof ServerPlayer serverPlayer) {
            deliver(message, new NetworkEvent.Context(serverPlayer));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(registered.index);
        registered.encoder.accept(message, buffer);
        Message<Object> decoded = (Message<Object>) byIndex.get(buffer.m_130242_());
        Object copy = decoded.decoder.apply(buffer);
        // The handler runs at once on the calling thread, whereas Forge calls it on the network
        // thread.
        decoded.handler.accept(copy, () -> context);
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
