/*
 * Chooses the Waefer's geometry and texture from values that the renderer stores in the GeckoLib
 * render state, so the model never reads the entity directly. The data tickets declared here are
 * the keys shared with WaeferRenderer, which fills them each frame. Of these, the model itself
 * reads the baby, resting and variant values.
 */
package com.obterel.client;

import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.obterel.Waefers;
import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.entity.WaeferVariant;
import com.obterel.waefers.entity.WaefersEntityTypes;

import net.minecraft.resources.Identifier;

/**
 * Picks the geometry and texture based on Waefer state stored in the render state.
 */

public class WaeferModel extends DefaultedEntityGeoModel<WaeferEntity> {
    /**
     * Package-private so that WaeferRenderer can write values under the same tickets this model
     * reads.
     */
    static final DataTicket<Boolean> IS_BABY = DataTickets.create("waefers:is_baby", Boolean.class);
    static final DataTicket<Boolean> IS_RESTING = DataTickets.create("waefers:is_resting", Boolean.class);
    static final DataTicket<Boolean> HAS_HARNESS = DataTickets.create("waefers:has_harness", Boolean.class);
    static final DataTicket<Integer> REINS_TIER = DataTickets.create("waefers:reins_tier", Integer.class);
    static final DataTicket<Integer> VARIANT = DataTickets.create("waefers:variant", Integer.class);

    private static final Identifier BABY_MODEL = Identifier.fromNamespaceAndPath(Waefers.MOD_ID, "waefer_baby");

    public WaeferModel() {
        super(WaefersEntityTypes.WAEFER);
    }

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        boolean baby = renderState.getOrDefaultGeckolibData(IS_BABY, false);
        // Babies switch to a separate waefer_baby geometry. Adults fall back to the model path the
        // base class derives from the entity type.
        return baby ? buildFormattedModelPath(BABY_MODEL) : super.getModelResource(renderState);
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        boolean baby = renderState.getOrDefaultGeckolibData(IS_BABY, false);
        boolean resting = renderState.getOrDefaultGeckolibData(IS_RESTING, false);
        // A missing variant defaults to CLASSIC's ordinal, and fromId maps any out-of-range number
        // back to CLASSIC.
        WaeferVariant variant = WaeferVariant.fromId(renderState.getOrDefaultGeckolibData(VARIANT, WaeferVariant.CLASSIC.ordinal()));

        String path = "waefer";
        if (baby) {
            path += "_baby";
        }

        if (resting) {
            path += "_resting";
        }

        // For example, a resting BLUE_GRAY baby gives
        // textures/entity/waefer_baby_resting_blue_gray.png. A plain adult CLASSIC gives just
        // waefer.png, since CLASSIC's suffix is empty.
        path += variant.textureSuffix();

        return Identifier.fromNamespaceAndPath(Waefers.MOD_ID, "textures/entity/" + path + ".png");
    }
}
