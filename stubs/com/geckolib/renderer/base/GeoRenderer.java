// Stand-in for GeckoLib's GeoRenderer, written for this project.
package com.geckolib.renderer.base;

public interface GeoRenderer<T, O, R extends GeoRenderState> {
    void captureDefaultRenderState(T animatable, O relatedObject, R renderState, float partialTick);
}
