// Stand-in for GeckoLib's GeoEntityRenderer, written for this project: loads its resources, runs the controllers.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.GeoRenderLayer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public class GeoEntityRenderer<T extends Entity & GeoEntity, R extends EntityRenderState & GeoRenderState>
        extends EntityRenderer<T, R> implements GeoRenderer<T, Void, R> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T, Void, R>> layers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T, R> withRenderLayer(Function<GeoRenderer<T, Void, R>, GeoRenderLayer<T, Void, R>> factory) {
        layers.add(factory.apply(this));
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R createRenderState() { return (R) new LivingEntityRenderState(); }

    /**
     * Copies only the position; GeckoLib's version also stores its animation data in the render
     * state.
     */
    @Override
    public void captureDefaultRenderState(T entity, Void relatedObject, R renderState, float partialTick) {
        renderState.x = entity.getX();
        renderState.y = entity.getY();
        renderState.z = entity.getZ();
    }

    /**
     * Checks instead of drawing as GeckoLib does: each model, texture, layer texture and animation
     * file must be on the classpath under assets, and every animation a controller sets or
     * triggers must be in the animation file, else it throws.
     */
    @Override
    public List<Identifier> render(T entity, float partialTick) {
        R renderState = createRenderState();
        captureDefaultRenderState(entity, null, renderState, partialTick);
        Identifier animationFile = model.getAnimationResource(entity);
        List<Identifier> used = new ArrayList<>(List.of(model.getModelResource(renderState), model.getTextureResource(renderState), animationFile));
        layers.stream().map(layer -> layer.draw(renderState)).filter(texture -> texture != null).forEach(used::add);
        used.forEach(GeoEntityRenderer::find);
        JsonObject animations;
        try (InputStream in = find(animationFile).openStream()) {
            animations = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean moving = entity.getDeltaMovement().horizontalDistance() > 0.01;
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().getAnimationControllers().values()) {
            controller.process(entity, moving);
            Stream.of(controller.getCurrentAnimation(), controller.getTriggeredAnimation()).filter(animation -> animation != null)
                    .flatMap(animation -> animation.getStages().stream()).map(RawAnimation.Stage::animationName)
                    .filter(name -> !animations.has(name)).findFirst().ifPresent(name -> {
                        throw new IllegalStateException("Missing animation " + name + " in " + animationFile);
                    });
        }
        return used;
    }

    private static URL find(Identifier id) {
        URL url = GeoEntityRenderer.class.getResource("/assets/" + id.namespace() + "/" + id.path());
        if (url == null) {
            throw new IllegalStateException("Missing resource " + id);
        }
        return url;
    }
}
