// Stand-in for GeckoLib's DefaultedEntityGeoModel, written for this project: GeckoLib 5's asset paths for an entity type.
package com.geckolib.model;

import com.geckolib.renderer.base.GeoRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public class DefaultedEntityGeoModel<T> extends GeoModel<T> {
    private final Identifier assetSubpath;
    public DefaultedEntityGeoModel(EntityType<?> type) { this.assetSubpath = type.key().identifier(); }

    public Identifier buildFormattedModelPath(Identifier base) {
        return Identifier.fromNamespaceAndPath(base.namespace(), "geckolib/models/entity/" + base.path() + ".geo.json");
    }

    @Override public Identifier getModelResource(GeoRenderState renderState) { return buildFormattedModelPath(assetSubpath); }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath(assetSubpath.namespace(), "textures/entity/" + assetSubpath.path() + ".png");
    }

    @Override
    public Identifier getAnimationResource(T animatable) {
        return Identifier.fromNamespaceAndPath(assetSubpath.namespace(), "geckolib/animations/entity/" + assetSubpath.path() + ".animation.json");
    }
}
