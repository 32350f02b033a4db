// Stand-in for Minecraft's Component, written for this project: text from the lang file, else the key.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public record Component(String key) {
    public static Component translatable(String key) { return new Component(key); }

    public String getString() {
        String[] parts = key.split("\\.");
        for (String namespace : new String[] {parts.length > 1 ? parts[1] : "minecraft", "minecraft"}) {
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in != null) {
                JsonObject lang = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (lang.has(key)) {
                    return lang.get(key).getAsString();
                }
            }
        }
        return key;
    }
}
