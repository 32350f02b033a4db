/*
 * Checks that loading the mod registers what the rest of the suite relies on: the entity type and
 * its attributes, spawns in three cold biomes, sounds, items and their creative tabs, two
 * serverbound payload codecs and the startup log line. A second test checks the client
 * registrations. A third checks that a waefer's rider avoids fall damage, sits, cannot hurt the
 * mount and is not dismounted by a plain stopRiding, while a player on foot gets none of this.
 * Each test builds its own TestWorld through the field initialiser.
 */
package com.obterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.entity.WaefersEntityTypes;
import com.obterel.waefers.item.WaefersItems;
import com.obterel.waefers.network.WaeferDismountPayload;
import com.obterel.waefers.network.WaeferSprintPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class WaefersLoadTest {
    private final TestWorld world = new TestWorld();

    @Test
    void mainEntrypointRegistersTheMod() throws Exception {
        assertSame(WaefersEntityTypes.WAEFER, BuiltInRegistries.ENTITY_TYPE.getValue(Waefers.id("waefer")));
        // The default attribute supplier must give the waefer a maximum health of 25.0.
        assertEquals(25.0, DefaultAttributes.getSupplier(WaefersEntityTypes.WAEFER).values().get(Attributes.MAX_HEALTH));
        for (var biome : List.of(Biomes.SNOWY_PLAINS, Biomes.WINDSWEPT_HILLS, Biomes.SNOWY_SLOPES)) {
            // Taking get(0) means the waefer must be the first added spawn in each of these
            // biomes: a creature entry with weight 1 and groups of exactly one.
            var spawn = BiomeModifications.getSpawns(biome).get(0);
            assertEquals(List.of(MobCategory.CREATURE, WaefersEntityTypes.WAEFER, 1, 1, 1),
                    List.of(spawn.category(), spawn.type(), spawn.weight(), spawn.minGroup(), spawn.maxGroup()));
        }
        // Plains has no added spawns, which shows the spawns are limited to the listed biomes.
        assertTrue(BiomeModifications.getSpawns(Biomes.PLAINS).isEmpty());
        // Each registry check passes the name as the failure message, so a missing sound or item
        // is named in the report.
        for (String sound : List.of("idle_1", "idle_2", "idle_3", "idle_4", "baby_idle_1", "baby_idle_2", "rest_purr", "hurt", "death", "ram")) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(Waefers.id("waefer." + sound)), sound);
        }
        for (String item : List.of("gust_berry", "waefer_harness", "leather_reins", "iron_reins", "diamond_reins", "waefer_field_guide", "waefer_spawn_egg")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(Waefers.id(item)), item);
        }
        // Tab contents are compared as ordered lists, so adding an item to one of these tabs, or
        // reordering one, breaks these checks.
        assertEquals(List.of(WaefersItems.WAEFER_SPAWN_EGG), CreativeModeTabEvents.buildContents(tab("spawn_eggs")));
        assertEquals(List.of(WaefersItems.WAEFER_FIELD_GUIDE, WaefersItems.HARNESS, WaefersItems.LEATHER_REINS, WaefersItems.IRON_REINS, WaefersItems.DIAMOND_REINS),
                CreativeModeTabEvents.buildContents(tab("tools_and_utilities")));
        assertEquals(List.of(WaefersItems.GUST_BERRY), CreativeModeTabEvents.buildContents(tab("food_and_drinks")));
        assertNotNull(PayloadTypeRegistry.serverboundPlay().codec(WaeferSprintPayload.TYPE.id()));
        assertNotNull(PayloadTypeRegistry.serverboundPlay().codec(WaeferDismountPayload.TYPE.id()));
        // The log file is read from target after startup, so the main entrypoint's message must be
        // written to that file.
        assertTrue(Files.readString(Path.of("target/test.log")).contains("Waefers loaded!"));
    }

    /**
     * Builds a creative tab key in the default minecraft namespace from its path, which matches
     * the vanilla tabs the items are added to.
     */
    private static ResourceKey<net.minecraft.world.item.CreativeModeTab> tab(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }

    @Test
    void clientEntrypointRegistersRendererHudAndTickHandler() {
        assertNotNull(EntityRendererRegistry.get(WaefersEntityTypes.WAEFER));
        assertTrue(HudElementRegistry.elements().containsKey(Waefers.id("waefer_field_guide")));
        // Exactly one end-of-client-tick listener may be registered, so a second registration
        // fails this test.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
    }

    @Test
    void mixinsProtectOnlyTheRiderOfAWaefer() {
        ServerPlayer rider = world.player(0.5, 0.5);
        ServerPlayer walker = world.player(3.5, 0.5);
        WaeferEntity waefer = world.mount(rider);
        assertTrue(rider.startRiding(waefer));

        // For the mounted player, a 10-block fall returns false and does no damage.
        assertFalse(rider.causeFallDamage(10.0, 1.0F, world.level.damageSources().fall()));
        assertEquals(Pose.SITTING, rider.getPose());
        // The rider hits its own mount, and the mount's health stays at its maximum.
        rider.attack(waefer);
        assertEquals(waefer.getMaxHealth(), waefer.getHealth());
        // stopRiding alone does not take effect here: the rider still has the waefer as its
        // vehicle afterwards.
        rider.stopRiding();
        assertSame(waefer, rider.getVehicle());

        assertTrue(walker.causeFallDamage(10.0, 1.0F, world.level.damageSources().fall()));
        // The same fall takes the walker from the player's default 20 health down to 13, a loss of
        // 7.
        assertEquals(13.0F, walker.getHealth());
        assertEquals(Pose.STANDING, walker.getPose());
        walker.attack(waefer);
        // An unmounted player's hit lands, and the waefer loses exactly 1 health.
        assertEquals(waefer.getMaxHealth() - 1.0F, waefer.getHealth());
    }
}
