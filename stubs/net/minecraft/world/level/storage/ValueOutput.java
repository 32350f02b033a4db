// Stand-in for Minecraft's ValueOutput, written for this project.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map-backed class here; Minecraft's ValueOutput is an interface.
 */
public class ValueOutput {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public Map<String, Object> values() { return values; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
}
