// Stand-in for the game's start, written for this project: spawns a waefer, prints it every 100 of 400 ticks.
package net.minecraft.client.main;

import java.util.UUID;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueOutput;

public final class Main {
    /**
     * Runs 400 server ticks headlessly and exits, unlike Minecraft's Main, which opens the game
     * window.
     */
    public static void main(String[] args) {
        StandInLoader.launch();
        MinecraftServer server = new MinecraftServer(0L, 64);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        player.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(player);
        LivingEntity waefer = (LivingEntity) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("waefers", "waefer"))
                .spawn(level, new BlockPos(40, 64, 40), EntitySpawnReason.COMMAND);
        for (int tick = 1; tick <= 400; tick++) {
            level.tick();
            if (tick % 100 == 0) {
                ValueOutput data = new ValueOutput();
                waefer.saveWithoutId(data);
                double height = waefer.getY() - level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, waefer.blockPosition()).getY();
                System.out.printf("tick %d: waefer size %s, health %.1f / %.1f, %.2f blocks above the ground%n",
                        tick, data.values().get("size"), waefer.getHealth(), waefer.getMaxHealth(), height);
            }
        }
    }
}
