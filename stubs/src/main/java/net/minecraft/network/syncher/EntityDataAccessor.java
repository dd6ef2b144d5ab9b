// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
