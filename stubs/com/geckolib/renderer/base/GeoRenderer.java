// Stand-in for GeckoLib's GeoRenderer, written for this project.
package com.geckolib.renderer.base;

import com.geckolib.model.GeoModel;

public interface GeoRenderer<T, O, R extends GeoRenderState> {
    GeoModel<T> getGeoModel();

    void captureDefaultRenderState(T animatable, O relatedObject, R renderState, float partialTick);
}
