/*
 * Defines a custom packet that carries a sprint flag and forward and sideways movement values,
 * identified by the waefer_sprint id.
 */
package com.obterel.waefers.network;

import com.obterel.Waefers;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record WaeferSprintPayload(boolean sprinting, float forward, float sideways) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WaeferSprintPayload> TYPE =
            new CustomPacketPayload.Type<>(Waefers.id("waefer_sprint"));

    /**
     * Writes a boolean and then two floats in the order sprinting, forward, sideways, and reads
     * them back in that order into the constructor, so both ends must agree on this order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WaeferSprintPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, WaeferSprintPayload::sprinting,
            ByteBufCodecs.FLOAT, WaeferSprintPayload::forward,
            ByteBufCodecs.FLOAT, WaeferSprintPayload::sideways,
            WaeferSprintPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
