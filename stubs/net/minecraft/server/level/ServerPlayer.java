// Stand-in for Minecraft's ServerPlayer, written for this project.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public ServerPlayer(ServerLevel level, UUID uuid) { super(level, uuid); }
    public PlayerAdvancements getAdvancements() { return advancements; }
}
