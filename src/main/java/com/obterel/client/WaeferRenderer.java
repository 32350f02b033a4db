/*
 * Draws the Waefer through GeckoLib with WaeferModel and an extra overlay layer. Each frame it
 * copies the entity's baby, resting, harness, reins tier and variant state into the render state,
 * where the model and layers read it.
 */
package com.obterel.client;

import com.geckolib.renderer.GeoEntityRenderer;
import com.obterel.waefers.entity.WaeferEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Renders the Waefer using Geckolib's entity renderer and adds the overlay layer.
 */
public class WaeferRenderer extends GeoEntityRenderer<WaeferEntity, LivingEntityRenderState> {
    public WaeferRenderer(EntityRendererProvider.Context context) {
        super(context, new WaeferModel());
        withRenderLayer(WaeferOverlayLayer::new);
    }

    @Override
    public void captureDefaultRenderState(WaeferEntity entity, Void relatedObject, LivingEntityRenderState renderState, float partialTick) {
        // The base capture runs first, so the default render state is filled before the Waefer
        // values are added.
        super.captureDefaultRenderState(entity, relatedObject, renderState, partialTick);
        renderState.addGeckolibData(WaeferModel.IS_BABY, entity.isBaby());
        renderState.addGeckolibData(WaeferModel.IS_RESTING, entity.isResting());
        renderState.addGeckolibData(WaeferModel.HAS_HARNESS, entity.hasHarness());
        renderState.addGeckolibData(WaeferModel.REINS_TIER, entity.getReinsTier().id());
        // The variant travels as its ordinal, and WaeferModel turns it back with
        // WaeferVariant.fromId.
        renderState.addGeckolibData(WaeferModel.VARIANT, entity.getVariant().ordinal());
    }
}
