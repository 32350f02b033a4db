// Stand-in for GeckoLib's GeoRenderLayer, written for this project.
package com.geckolib.renderer.layer;

import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import net.minecraft.resources.Identifier;

public abstract class GeoRenderLayer<T, O, R extends GeoRenderState> {
    protected final GeoRenderer<T, O, R> renderer;
    protected GeoRenderLayer(GeoRenderer<T, O, R> renderer) { this.renderer = renderer; }
    public abstract Identifier draw(R renderState);
}
