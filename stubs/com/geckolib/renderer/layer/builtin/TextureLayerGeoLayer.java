// Stand-in for GeckoLib's TextureLayerGeoLayer, written for this project.
package com.geckolib.renderer.layer.builtin;

import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.GeoRenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class TextureLayerGeoLayer<T, O, R extends GeoRenderState> extends GeoRenderLayer<T, O, R> {
    private final Identifier texture;

    public TextureLayerGeoLayer(GeoRenderer<T, O, R> renderer, Identifier texture) {
        super(renderer);
        this.texture = texture;
    }

    protected Identifier getTextureResource(R renderState) { return texture; }
    protected RenderType getRenderType(R renderState) { return RenderType.entityCutoutNoCull(getTextureResource(renderState)); }

    /**
     * Returns the texture rather than rendering the model with it as GeckoLib's layer does.
     */
    @Override
    public Identifier draw(R renderState) {
        RenderType renderType = getRenderType(renderState);
        return renderType == null ? null : renderType.texture();
    }
}
