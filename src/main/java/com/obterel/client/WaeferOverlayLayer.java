/*
 * Supplies the GeckoLib texture layer that overlays a waefer's harness or reins. The reins tier
 * stored in the render state picks the texture. The overlay only gets a render type while the
 * harness flag is set, so reins textures also depend on a harness.
 */
package com.obterel.client;

import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.builtin.TextureLayerGeoLayer;
import com.obterel.Waefers;
import com.obterel.waefers.entity.WaeferEntity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class WaeferOverlayLayer extends TextureLayerGeoLayer<WaeferEntity, Void, LivingEntityRenderState> {
	private static final Identifier HARNESS_OVERLAY = Identifier.fromNamespaceAndPath(
			Waefers.MOD_ID,
			"textures/entity/waefer_harness_overlay.png"
	);
	private static final Identifier LEATHER_REINS_OVERLAY = Identifier.fromNamespaceAndPath(
			Waefers.MOD_ID,
			"textures/entity/waefer_reins_leather_overlay.png"
	);
	private static final Identifier IRON_REINS_OVERLAY = Identifier.fromNamespaceAndPath(
			Waefers.MOD_ID,
			"textures/entity/waefer_reins_iron_overlay.png"
	);
	private static final Identifier DIAMOND_REINS_OVERLAY = Identifier.fromNamespaceAndPath(
			Waefers.MOD_ID,
			"textures/entity/waefer_reins_diamond_overlay.png"
	);

	public WaeferOverlayLayer(GeoRenderer<WaeferEntity, Void, LivingEntityRenderState> renderer) {
		super(renderer, HARNESS_OVERLAY);
	}

	@Override
	protected Identifier getTextureResource(LivingEntityRenderState renderState) {
		// Tier 0, a missing value, or any unknown tier falls back to the plain harness texture.
		return switch (renderState.getOrDefaultGeckolibData(WaeferModel.REINS_TIER, 0)) {
			case 1 -> LEATHER_REINS_OVERLAY;
			case 2 -> IRON_REINS_OVERLAY;
			case 3 -> DIAMOND_REINS_OVERLAY;
			default -> HARNESS_OVERLAY;
		};
	}

	@Override
	protected RenderType getRenderType(LivingEntityRenderState renderState) {
		// A missing harness flag counts as false, which gives a null render type instead of the
		// superclass's.
		if (!renderState.getOrDefaultGeckolibData(WaeferModel.HAS_HARNESS, false)) {
			return null;
		}

		return super.getRenderType(renderState);
	}
}
