/*
 * Builds a fresh server and its overworld for each instance and offers helpers that place players
 * and waefers on the level, set a held item and advance the level one tick at a time. Every helper
 * adds its entity through addFreshEntity, so tests can find it in level queries at once. The mount
 * helper builds on waefer, and tests call tick after setup so that behaviour can run.
 */
package com.obterel;

import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.entity.WaefersEntityTypes;

import java.util.UUID;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A started game for the tests: the mod loaded through the stand-in loader and a flat server
 * level with its ground at y = 64.
 */
public class TestWorld {
    public final MinecraftServer server;
    public final ServerLevel level;

    /**
     * The loader launch runs before the server is built, so whatever it sets up is already in
     * place when the overworld is created.
     */
    public TestWorld() {
        StandInLoader.launch();
        server = new MinecraftServer(1L, 64);
        level = server.overworld();
    }

    public ServerPlayer player(double x, double z) {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        // Players stand on the ground at y = 64; only their x and z vary.
        player.setPos(x, 64.0, z);
        level.addFreshEntity(player);
        return player;
    }

    public ServerPlayer holding(ServerPlayer player, Item item) {
        // A null item clears the main hand to the empty stack instead of wrapping null in an
        // ItemStack.
        player.setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        return player;
    }

    public WaeferEntity waefer(double x, double y, double z) {
        WaeferEntity waefer = WaefersEntityTypes.WAEFER.create(level, EntitySpawnReason.COMMAND);
        waefer.setPos(x, y, z);
        level.addFreshEntity(waefer);
        return waefer;
    }

    /** A tamed, harnessed adult owned by the player. */
    public WaeferEntity mount(ServerPlayer owner) {
        // The waefer is placed one block east of the owner at ground height, so it starts beside
        // the owner rather than inside them.
        WaeferEntity waefer = waefer(owner.getX() + 1.0, 64.0, owner.getZ());
        waefer.tame(owner);
        waefer.setHasHarness(true);
        return waefer;
    }

    /**
     * Each pass runs one level tick, so a count of zero or less runs nothing.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
