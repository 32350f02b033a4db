// Stand-in for Minecraft's ServerAdvancementManager, written for this project: reads data/<namespace>/advancement/<path>.json.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> loaded = new HashMap<>();

    /**
     * Reads the file lazily from the classpath and keeps only criterion names; Minecraft loads
     * every advancement at data reload.
     */
    public AdvancementHolder get(Identifier id) {
        return loaded.computeIfAbsent(id, key -> {
            InputStream in = getClass().getResourceAsStream("/data/" + key.namespace() + "/advancement/" + key.path() + ".json");
            if (in == null) {
                return null;
            }
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new AdvancementHolder(key, json.getAsJsonObject("criteria").entrySet().stream().map(Map.Entry::getKey).collect(Collectors.toSet()));
        });
    }
}
