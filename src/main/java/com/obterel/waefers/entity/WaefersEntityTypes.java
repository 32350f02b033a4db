/*
 * Registers the waefer entity type in the built-in entity registry when this class loads.
 * registerEntityTypes then adds its default attributes and natural spawning. Because the static
 * initializer creates WAEFER first, the field is set before registerEntityTypes uses it.
 */
package com.obterel.waefers.entity;

import com.obterel.Waefers;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biomes;

public class WaefersEntityTypes {
    public static final EntityType<WaeferEntity> WAEFER = register(
        "waefer",
        EntityType.Builder.of(WaeferEntity::new, MobCategory.CREATURE)
            .sized(0.625F, 0.625F)
    );

    @SuppressWarnings("unchecked")
    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        // builder.build takes the same key the entry is registered under, so the type and its
        // registry entry share one id.
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Waefers.id(name));
        return (EntityType<T>) Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    public static void registerEntityTypes() {
        FabricDefaultAttributeRegistry.register(WAEFER, WaeferEntity.createAttributes());
        // Spawn weight 1 in groups of exactly one, only in snowy plains, windswept hills and snowy
        // slopes.
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(Biomes.SNOWY_PLAINS, Biomes.WINDSWEPT_HILLS, Biomes.SNOWY_SLOPES),
                MobCategory.CREATURE,
                WAEFER,
                1,
                1,
                1);
    }
}
