// Stand-in for Minecraft's Registry, written for this project.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        if (registry.values.putIfAbsent(key.identifier(), value) != null) {
            throw new IllegalStateException("Duplicate registration of " + key.identifier());
        }
        return value;
    }

    /**
     * Missing ids give null; Minecraft's defaulted registries return their default entry instead.
     */
    public T getValue(Identifier id) { return values.get(id); }
    public Map<Identifier, T> entries() { return values; }
}
