// Stand-in for Minecraft's ServerLevel, written for this project.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final MinecraftServer server;
    private final long seed;

    public ServerLevel(MinecraftServer server, long seed, int groundY) {
        super(false, groundY);
        this.server = server;
        this.seed = seed;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public long getSeed() { return seed; }

    /**
     * Only records the options and returns count; Minecraft returns how many players it sent the
     * particles to.
     */
    public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(options);
        return count;
    }
}
