/*
 * Defines a custom packet with no fields that only signals a dismount. Its unit codec writes no
 * bytes and decodes to the same shared instance, so the packet is told apart only by the id in
 * TYPE.
 */
package com.obterel.waefers.network;

import com.obterel.Waefers;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record WaeferDismountPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WaeferDismountPayload> TYPE =
            new CustomPacketPayload.Type<>(Waefers.id("waefer_dismount"));
    public static final StreamCodec<RegistryFriendlyByteBuf, WaeferDismountPayload> CODEC =
            StreamCodec.unit(new WaeferDismountPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
