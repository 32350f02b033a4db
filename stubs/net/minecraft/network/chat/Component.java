// Stand-in for Minecraft's Component, written for this project: text from the lang file, else the key.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public record Component(String key) {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    public static Component translatable(String key) { return new Component(key); }

    /**
     * Only en_us is read here, whereas Minecraft uses the selected language.
     */
    public String getString() {
        String[] parts = key.split("\\.");
        for (String namespace : new String[] {parts.length > 1 ? parts[1] : "minecraft", "minecraft"}) {
            JsonObject lang = LANGUAGES.computeIfAbsent(namespace, Component::language);
            if (lang != null && lang.has(key)) {
                return lang.get(key).getAsString();
            }
        }
        return key;
    }

    private static JsonObject language(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        return in == null ? null : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
