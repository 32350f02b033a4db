// Stand-in for Minecraft's client, written for this project: ticks the level and listeners, renders frames.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public final List<Identifier> renderedResources = new ArrayList<>();
    /**
     * The GUI-scaled size is fixed at 320 by 240 here; in Minecraft it follows the window size and
     * GUI scale.
     */
    private final Window window = new Window(320, 240);
    private final Map<EntityType<?>, EntityRenderer<Entity, ?>> renderers = new HashMap<>();
    public LocalPlayer player;
    public ClientLevel level;
    public Entity crosshairPickEntity;
    private MinecraftServer singleplayerServer;
    public static Minecraft getInstance() { return INSTANCE; }

    public void joinSingleplayer(MinecraftServer server, ClientLevel level, LocalPlayer player) {
        this.singleplayerServer = server;
        this.level = level;
        this.player = player;
        level.addFreshEntity(player);
    }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public Window getWindow() { return window; }

    public void tick() {
        if (level != null) {
            level.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    @SuppressWarnings("unchecked")
    public GuiGraphicsExtractor renderFrame() {
        renderedResources.clear();
        for (Entity entity : level.getEntities()) {
            EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) EntityRendererRegistry.get(entity.getType());
            if (provider != null) {
                // Partial tick is fixed at 1.0 here and for the HUD, whereas Minecraft passes the
                // fraction of the current tick elapsed when the frame is drawn.
                renderedResources.addAll(renderers.computeIfAbsent(entity.getType(), type -> provider.create(new EntityRendererProvider.Context()))
                        .render(entity, 1.0F));
            }
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        HudElementRegistry.elements().values().forEach(element -> element.render(graphics, runsNormally -> 1.0F));
        return graphics;
    }
}
