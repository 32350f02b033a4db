/*
 * Registers the Waefer renderer and field-guide HUD, then runs a handler at the end of every
 * client tick while the local player rides a Waefer. The handler turns a quick double sneak press
 * into a dismount. It also copies the movement keys into the entity, and sends them to the server
 * only when they change. The fields carry state between ticks and are reset whenever there is no
 * player or the vehicle is not a Waefer.
 */
package com.obterel.client;

import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.entity.WaefersEntityTypes;
import com.obterel.waefers.network.WaeferDismountPayload;
import com.obterel.waefers.network.WaeferSprintPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.world.entity.Entity;

public class WaefersClient implements ClientModInitializer {
    /**
     * Holds the Waefer id the controls were last sent for. A value of -1 means none, which forces
     * a send on the first riding tick.
     */
    private int lastWaeferId = -1;
    private boolean lastSprintState;
    private float lastForwardInput;
    private float lastSidewaysInput;
    private int mountedWaeferId = -1;
    private long lastSneakClickTime = -1L;
    private boolean lastSneakDown;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(WaefersEntityTypes.WAEFER, WaeferRenderer::new);
        WaeferFieldGuideHud.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player == null) {
                lastWaeferId = -1;
                lastSprintState = false;
                lastForwardInput = 0.0F;
                lastSidewaysInput = 0.0F;
                mountedWaeferId = -1;
                lastSneakClickTime = -1L;
                lastSneakDown = false;
                return;
            }

            Entity vehicle = client.player.getVehicle();
            if (!(vehicle instanceof WaeferEntity waefer)) {
                lastWaeferId = -1;
                lastSprintState = false;
                lastForwardInput = 0.0F;
                lastSidewaysInput = 0.0F;
                mountedWaeferId = -1;
                lastSneakClickTime = -1L;
                lastSneakDown = client.options.keyShift.isDown();
                return;
            }

            // Pressing sneak twice within 400 ms dismounts; a single press only shows the prompt
            boolean sneaking = client.options.keyShift.isDown();
            // A newly mounted Waefer starts fresh. The current key state becomes the baseline, so
            // a sneak key that is already held does not count as a press.
            if (mountedWaeferId != waefer.getId()) {
                mountedWaeferId = waefer.getId();
                lastSneakClickTime = -1L;
                lastSneakDown = sneaking;
            } else if (sneaking && !lastSneakDown) {
                long now = System.currentTimeMillis();
                // Only the moment the key goes down counts. For example, presses at 1000 ms and
                // 1300 ms are 300 ms apart, within 400, so the rider dismounts. A second press at
                // 1500 ms would instead become the new first press.
                if (lastSneakClickTime >= 0L && now - lastSneakClickTime <= 400L) {
                    // Dismount is approved on the local entity before stopRiding, and the payload
                    // tells the server to do the same.
                    waefer.approveDismount();
                    client.player.stopRiding();
                    ClientPlayNetworking.send(new WaeferDismountPayload());
                    lastSneakClickTime = -1L;
                } else {
                    lastSneakClickTime = now;
                    WaeferFieldGuideHud.showDismountPrompt();
                }
            }
            lastSneakDown = sneaking;

            boolean sprinting = client.options.keySprint.isDown();
            // Each axis is +1, -1 or 0, and holding both opposite keys cancels to 0. Left counts
            // as positive sideways input.
            float forward = (client.options.keyUp.isDown() ? 1.0F : 0.0F) - (client.options.keyDown.isDown() ? 1.0F : 0.0F);
            float sideways = (client.options.keyLeft.isDown() ? 1.0F : 0.0F) - (client.options.keyRight.isDown() ? 1.0F : 0.0F);
            waefer.setRiderControls(sprinting, forward, sideways);

            // Only send the controls to the server when they change
            if (lastWaeferId != waefer.getId() || lastSprintState != sprinting || lastForwardInput != forward || lastSidewaysInput != sideways) {
                ClientPlayNetworking.send(new WaeferSprintPayload(sprinting, forward, sideways));
                lastWaeferId = waefer.getId();
                lastSprintState = sprinting;
                lastForwardInput = forward;
                lastSidewaysInput = sideways;
            }
        });
    }
}
