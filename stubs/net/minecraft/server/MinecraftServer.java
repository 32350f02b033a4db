// Stand-in for Minecraft's integrated server, written for this project.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ServerLevel overworld;
    public MinecraftServer(long seed, int groundY) { this.overworld = new ServerLevel(this, seed, groundY); }
    public ServerLevel overworld() { return overworld; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    /**
     * Runs at once; Minecraft queues calls from other threads.
     */
    public void execute(Runnable task) { task.run(); }
}
