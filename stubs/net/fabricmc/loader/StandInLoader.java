// Stand-in for Fabric Loader, written for this project: applies mixins, runs entrypoints.
package net.fabricmc.loader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

public final class StandInLoader {
    private static boolean agentInstalled, launched;

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            for (String config : strings(mod, "mixins")) {
                Mixins.addConfiguration(config);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        ClassLoader app = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != app || name == null) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                byte[] result = StandInMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                return result == bytes ? null : result;
            }
        });
        agentInstalled = true;
    }

    public static synchronized void launch() {
        if (!agentInstalled) {
            throw new IllegalStateException("Mixins were not applied: start the JVM with "
                    + "-javaagent:target/waefers-1.0.0-agent.jar (the stand-in Fabric Loader)");
        }
        if (launched) {
            return;
        }
        launched = true;
        try {
            List<JsonObject> mods = mods();
            for (JsonObject mod : mods) {
                for (String name : strings(mod.getAsJsonObject("entrypoints"), "main")) {
                    ((ModInitializer) create(name)).onInitialize();
                }
            }
            for (JsonObject mod : mods) {
                // Client entrypoints always run here, after every main one, whereas Fabric Loader
                // runs them only when the game is launched on the client.
                for (String name : strings(mod.getAsJsonObject("entrypoints"), "client")) {
                    ((ClientModInitializer) create(name)).onInitializeClient();
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot run the mod entrypoints", e);
        }
    }

    private static Object create(String name) throws ReflectiveOperationException { return Class.forName(name).getConstructor().newInstance(); }

    private static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new Gson().fromJson(reader, JsonObject.class));
            }
        }
        if (mods.isEmpty()) {
            throw new IllegalStateException("No fabric.mod.json on the class path");
        }
        return mods;
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> values = new ArrayList<>();
        if (object != null && object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                // Each entry must be a plain string here; Fabric Loader also accepts objects, such
                // as entrypoints with a value and adapter or mixin configs with an environment,
                // which getAsString rejects.
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
