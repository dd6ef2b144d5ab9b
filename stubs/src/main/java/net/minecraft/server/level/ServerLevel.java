// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final ResourceKey<?> DIMENSIONS = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed) {
        this(server, seed, new ResourceLocation("overworld"));
    }

    /** Host part: a level of the named dimension, such as the_nether. */
    public ServerLevel(MinecraftServer server, long seed, ResourceLocation dimension) {
        super(false, seed);
        this.server = server;
        this.dimension = ResourceKey.m_135785_(DIMENSIONS, dimension);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                    double xDist, double yDist, double zDist, double speed) {
        // Records the call instead of sending particles to nearby players and ignores the spread
        // and speed; it returns the requested count, while the game returns how many players the
        // particles were sent to.
        particles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : getEntities()) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }
}
