// Plain stand-in of Forge 47 for running the mod without the game.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** What a side without the channel reports for it. */
    public static final String ABSENT = "ABSENT";
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.put(name, channel);
        return channel;
    }

    public static java.util.List<SimpleChannel> channels() {
        return new java.util.ArrayList<>(CHANNELS.values());
    }

    /** The protocol version of each channel this side holds, as sent when connecting. */
    public static Map<ResourceLocation, String> versions() {
        Map<ResourceLocation, String> versions = new LinkedHashMap<>();
        CHANNELS.forEach((name, channel) -> versions.put(name, channel.getProtocolVersion()));
        return versions;
    }

    /**
     * The connection check: each channel here tests the other side's version (or ABSENT) with the
     * acceptor for that side. A client checks a server with its client acceptor, and a server a
     * client with its server acceptor.
     */
    public static boolean accepts(Map<ResourceLocation, String> remoteVersions, boolean remoteIsServer) {
        for (Map.Entry<ResourceLocation, SimpleChannel> entry : CHANNELS.entrySet()) {
            String remote = remoteVersions.getOrDefault(entry.getKey(), ABSENT);
            if (!entry.getValue().acceptsVersion(remote, remoteIsServer)) {
                return false;
            }
        }
        return true;
    }
}
