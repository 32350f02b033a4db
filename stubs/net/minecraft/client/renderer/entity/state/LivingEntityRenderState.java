// Stand-in for Minecraft's LivingEntityRenderState, written for this project: with GeckoLib's render data, as GeckoLib adds.
package net.minecraft.client.renderer.entity.state;

import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;
import java.util.HashMap;
import java.util.Map;

public class LivingEntityRenderState extends EntityRenderState implements GeoRenderState {
    private final Map<DataTicket<?>, Object> geckolibData = new HashMap<>();
    @Override public <D> void addGeckolibData(DataTicket<D> ticket, D data) { geckolibData.put(ticket, data); }

    @Override
    public <D> D getOrDefaultGeckolibData(DataTicket<D> ticket, D defaultValue) {
        Object data = geckolibData.get(ticket);
        return data == null ? defaultValue : ticket.type().cast(data);
    }
}
