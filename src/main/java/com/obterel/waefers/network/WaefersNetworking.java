/*
 * Registers the two serverbound Waefer payloads and their server handlers. One handler applies a
 * rider's sprint and movement input to the Waefer, and the other lets its rider dismount. Each
 * handler moves its work onto the server thread with execute, and acts only when the sender is
 * riding a Waefer.
 */
package com.obterel.waefers.network;

import com.obterel.waefers.entity.WaeferEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public final class WaefersNetworking {
    private WaefersNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(WaeferSprintPayload.TYPE, WaeferSprintPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(WaeferDismountPayload.TYPE, WaeferDismountPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(WaeferSprintPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                var vehicle = context.player().getVehicle();
                // Input is applied only from the player who controls the Waefer, so other
                // passengers cannot steer it.
                if (vehicle instanceof WaeferEntity waefer && waefer.getControllingPassenger() == context.player()) {
                    waefer.setRiderControls(payload.sprinting(), payload.forward(), payload.sideways());
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(WaeferDismountPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                var vehicle = player.getVehicle();
                if (vehicle instanceof WaeferEntity waefer) {
                    // Dismounting needs the sender to both own and control the Waefer. Approval
                    // comes before stopRiding, as on the client.
                    if (waefer.isOwnedBy(player) && waefer.getControllingPassenger() == player) {
                        waefer.approveDismount();
                        player.stopRiding();
                    }
                }
            });
        });
    }
}
