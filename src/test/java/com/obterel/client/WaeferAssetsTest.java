/*
 * Verifies that every resource the client model, overlay layer, entity animations, sound registry,
 * item registry and advancement files name exists on the classpath, and that each translation key
 * resolves. The paths come from calling the model classes over every combination of age, resting
 * state and variant and over every reins tier, so the check follows the code rather than a fixed
 * list of files. A missing file fails through asset, which asserts that the stream is non-null.
 */
package com.obterel.client;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.geckolib.animation.RawAnimation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obterel.TestWorld;
import com.obterel.Waefers;
import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.entity.WaeferVariant;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class WaeferAssetsTest {
    private final TestWorld world = new TestWorld();

    /**
     * Maps an identifier to /assets/<namespace>/<path> on the classpath and fails, naming the id,
     * when nothing is found there.
     */
    private static InputStream asset(Identifier id) {
        InputStream in = WaeferAssetsTest.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path());
        assertNotNull(in, id.toString());
        return in;
    }

    /**
     * Reads a waefers asset as JSON; this throws if the top level is not an object.
     */
    private static JsonObject json(String path) {
        return new JsonParser().parse(new InputStreamReader(asset(Waefers.id(path)))).getAsJsonObject();
    }

    @Test
    void everyResourceTheCodeNamesIsShipped() throws Exception {
        WaeferModel model = new WaeferModel();
        WaeferOverlayLayer overlay = new WaeferOverlayLayer(new WaeferRenderer(new EntityRendererProvider.Context()));
        // Covers 2 ages × 2 resting states × every variant, and each combination must resolve to
        // both a texture and a geometry file.
        for (boolean baby : List.of(false, true)) {
            for (boolean resting : List.of(false, true)) {
                for (WaeferVariant variant : WaeferVariant.values()) {
                    LivingEntityRenderState state = new LivingEntityRenderState();
                    state.addGeckolibData(WaeferModel.IS_BABY, baby);
                    state.addGeckolibData(WaeferModel.IS_RESTING, resting);
                    state.addGeckolibData(WaeferModel.VARIANT, variant.ordinal());
                    asset(model.getTextureResource(state));
                    asset(model.getModelResource(state));
                }
            }
        }
        // Reins tiers 0 to 3 are stored as raw numbers in render state, and each must map to an
        // overlay texture that exists.
        for (int tier = 0; tier <= 3; tier++) {
            LivingEntityRenderState state = new LivingEntityRenderState();
            state.addGeckolibData(WaeferModel.REINS_TIER, tier);
            asset(overlay.getTextureResource(state));
        }

        WaeferEntity waefer = world.waefer(0.5, 64.0, 0.5);
        // The animation file is resolved from a live entity rather than from render state, so a
        // waefer is spawned first.
        JsonObject animations = new JsonParser().parse(new InputStreamReader(asset(model.getAnimationResource(waefer)))).getAsJsonObject().getAsJsonObject("animations");
        List<String> names = new ArrayList<>();
        // Reflection collects the stage names of every RawAnimation field declared on
        // WaeferEntity; field.get(null) means those fields must be static.
        for (Field field : WaeferEntity.class.getDeclaredFields()) {
            if (field.getType() == RawAnimation.class) {
                field.setAccessible(true);
                ((RawAnimation) field.get(null)).getStages().forEach(stage -> names.add(stage.animationName()));
            }
        }
        // Exactly ten stage names must be found, and each must be a key of the file's animations
        // object; the failure message lists the names that were found.
        assertTrue(names.size() == 10 && names.stream().allMatch(animations::has), names.toString());

        JsonObject sounds = json("sounds.json");
        for (Map.Entry<Identifier, ?> sound : BuiltInRegistries.SOUND_EVENT.entries().entrySet()) {
            if (sound.getKey().namespace().equals(Waefers.MOD_ID)) {
                // The first file of each mod sound's entry is split at the colon, so
                // "namespace:name" is looked up as assets/namespace/sounds/name.ogg; an entry
                // without a colon throws here.
                String[] file = sounds.getAsJsonObject(sound.getKey().path()).getAsJsonArray("sounds").get(0).getAsString().split(":");
                asset(Identifier.fromNamespaceAndPath(file[0], "sounds/" + file[1] + ".ogg"));
            }
        }

        List<String> keys = new ArrayList<>(List.of("message.waefers.double_click_to_dismount", "message.waefers.needs_harness", "entity.waefers.waefer"));
        // Each mod item needs a language key, a model under models/item, an item definition under
        // items and a texture under textures/item, all named after its registry path.
        for (Identifier item : BuiltInRegistries.ITEM.entries().keySet()) {
            if (item.namespace().equals(Waefers.MOD_ID)) {
                keys.add("item.waefers." + item.path());
                json("models/item/" + item.path() + ".json");
                asset(Waefers.id("items/" + item.path() + ".json"));
                asset(Waefers.id("textures/item/" + item.path() + ".png"));
            }
        }
        for (String advancement : List.of("fast_and_furriest", "cuteness_aggression")) {
            // Advancement files live under data rather than assets, so they are read straight from
            // the classpath without asset's null check.
            JsonObject display = new JsonParser().parse(new InputStreamReader(WaeferAssetsTest.class.getResourceAsStream("/data/waefers/advancement/" + advancement + ".json")))
                    .getAsJsonObject().getAsJsonObject("display");
            keys.add(display.getAsJsonObject("title").get("translate").getAsString());
            keys.add(display.getAsJsonObject("description").get("translate").getAsString());
        }
        for (String key : keys) {
            // An untranslated key comes back unchanged from Component.translatable, so a result
            // that differs from the key proves a language entry exists.
            assertNotEquals(key, Component.translatable(key).getString());
        }
    }
}
