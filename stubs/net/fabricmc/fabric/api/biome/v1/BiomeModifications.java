// Stand-in for Fabric API's BiomeModifications, written for this project: records spawn entries by biome selector.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;

public final class BiomeModifications {
    private static final List<SpawnEntry> SPAWNS = new ArrayList<>();

    /**
     * Only records the entry, while Fabric changes the spawn settings of the matching biomes.
     */
    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroup, int maxGroup) {
        SPAWNS.add(new SpawnEntry(selector, category, type, weight, minGroup, maxGroup));
    }

    public static List<SpawnEntry> getSpawns(ResourceKey<Biome> biome) {
        return SPAWNS.stream().filter(entry -> entry.selector().test(() -> biome)).toList();
    }

    public record SpawnEntry(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroup, int maxGroup) {}
}
