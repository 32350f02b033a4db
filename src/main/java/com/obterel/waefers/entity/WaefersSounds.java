/*
 * Creates and registers every waefer sound event as a static field, each keyed by
 * Waefers.id(name), when the class loads.
 */
package com.obterel.waefers.entity;

import com.obterel.Waefers;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;

public final class WaefersSounds {
    public static final SoundEvent IDLE_1 = register("waefer.idle_1");
    public static final SoundEvent IDLE_2 = register("waefer.idle_2");
    public static final SoundEvent IDLE_3 = register("waefer.idle_3");
    public static final SoundEvent IDLE_4 = register("waefer.idle_4");
    public static final SoundEvent BABY_IDLE_1 = register("waefer.baby_idle_1");
    public static final SoundEvent BABY_IDLE_2 = register("waefer.baby_idle_2");
    public static final SoundEvent REST_PURR = register("waefer.rest_purr");
    public static final SoundEvent HURT = register("waefer.hurt");
    public static final SoundEvent DEATH = register("waefer.death");
    public static final SoundEvent RAM = register("waefer.ram");

    private WaefersSounds() {
    }

    /**
     * The body is empty: calling it only forces the class to load, which runs all the field
     * registrations above.
     */
    public static void registerSounds() {
    }

    private static SoundEvent register(String name) {
        ResourceKey<SoundEvent> key = ResourceKey.create(Registries.SOUND_EVENT, Waefers.id(name));
        // A variable-range event, whose audible distance scales with playback volume rather than
        // being fixed.
        SoundEvent sound = SoundEvent.createVariableRangeEvent(Waefers.id(name));
        return Registry.register(BuiltInRegistries.SOUND_EVENT, key, sound);
    }
}
