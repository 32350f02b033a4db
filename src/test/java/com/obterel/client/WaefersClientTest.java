/*
 * Drives a joined singleplayer client against the test server to check rider input, the
 * double-sneak dismount, the field guide panel, the renderer's resource choices and its
 * animations. The constructor pairs a server waefer ridden by the server player with a client
 * waefer ridden by a local player that shares the same UUID. It then clears the crosshair target,
 * releases every movement key and runs one client tick, so each test starts mounted with no input.
 * Tests alternate client.tick and world.tick so that client input reaches the server waefer.
 */
package com.obterel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obterel.TestWorld;
import com.obterel.Waefers;
import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.entity.WaefersEntityTypes;
import com.obterel.waefers.item.WaeferReinsTier;
import com.obterel.waefers.item.WaefersItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import org.junit.jupiter.api.Test;

class WaefersClientTest {
    private final TestWorld world = new TestWorld();
    private final Minecraft client = Minecraft.getInstance();
    private final ServerPlayer serverPlayer = world.player(0.5, 0.5);
    private final WaeferEntity serverWaefer = world.mount(serverPlayer);
    /**
     * The client copy is created on its own and is never tamed; only its harness is set, to match
     * the server waefer.
     */
    private final WaeferEntity clientWaefer;

    WaefersClientTest() {
        ClientLevel level = new ClientLevel(64);
        client.joinSingleplayer(world.server, level, new LocalPlayer(level, serverPlayer.getUUID()));
        clientWaefer = WaefersEntityTypes.WAEFER.create(level, EntitySpawnReason.LOAD);
        clientWaefer.setPos(1.5, 64.0, 0.5);
        clientWaefer.setHasHarness(true);
        level.addFreshEntity(clientWaefer);
        serverPlayer.startRiding(serverWaefer);
        client.player.startRiding(clientWaefer);
        // Minecraft.getInstance returns one shared client, so a crosshair target and held keys
        // left by an earlier test must be cleared here.
        client.crosshairPickEntity = null;
        for (KeyMapping key : List.of(client.options.keyUp, client.options.keyDown, client.options.keyLeft, client.options.keyRight, client.options.keySprint, client.options.keyShift)) {
            key.setDown(false);
        }
        client.tick();
    }

    /**
     * A press is one tick with the key down and one tick with it released, so the handler sees the
     * key go down and come up in separate ticks.
     */
    private void press(KeyMapping key) {
        key.setDown(true);
        client.tick();
        key.setDown(false);
        client.tick();
    }

    /**
     * Returns the first stage name of the controller's current animation; this throws if the
     * controller is missing or nothing is playing.
     */
    private String animation(WaeferEntity waefer, String controller) {
        var current = waefer.getAnimatableInstanceCache().getManager().getAnimationControllers().get(controller).getCurrentAnimation();
        return current.getStages().get(0).animationName();
    }

    @Test
    void riderKeysSteerTheClientWaeferAndReachTheServerFromItsController() {
        client.options.keyUp.setDown(true);
        client.options.keySprint.setDown(true);
        // Forward input is set on both players because the client and server sides are ticked
        // separately.
        client.player.zza = 1.0F;
        serverPlayer.zza = 1.0F;
        // After 100 paired ticks the client waefer's velocity, in blocks per tick, must equal its
        // sprinting ride speed divided by 20 ticks per second.
        for (int i = 0; i < 100; i++) {
            client.tick();
            world.tick(1);
        }
        assertEquals(clientWaefer.getRideSpeedBps(true) / 20.0, clientWaefer.getDeltaMovement().z, 1.0E-6);
        // The server waefer is charging, so the sprint key reached the server.
        assertTrue(serverWaefer.isCharging());

        // Releasing sprint stops charging after one more paired tick.
        client.options.keySprint.setDown(false);
        client.tick();
        world.tick(1);
        assertFalse(serverWaefer.isCharging());

        ServerPlayer stranger = world.player(3.5, 0.5);
        // approveDismount lets the next stopRiding take effect, so the stranger can take the first
        // seat and the local player's player remounts behind it.
        serverWaefer.approveDismount();
        serverPlayer.stopRiding();
        stranger.startRiding(serverWaefer);
        serverPlayer.startRiding(serverWaefer);
        stranger.zza = 1.0F;
        client.options.keySprint.setDown(true);
        client.tick();
        world.tick(10);
        // With the stranger seated first, holding sprint on the client for 10 server ticks does
        // not make the server waefer charge.
        assertFalse(serverWaefer.isCharging());
    }

    @Test
    void sneakTwiceDismountsTheOwnerOnBothSidesAndOncePromptsOnly() {
        // The first sneak keeps the player mounted and draws the dismount prompt in the next
        // frame.
        press(client.options.keyShift);
        assertSame(clientWaefer, client.player.getVehicle());
        assertTrue(client.renderFrame().texts.contains("Press sneak twice to dismount."));
        // A second sneak within the window dismounts the player on the client and on the server.
        press(client.options.keyShift);
        assertNull(client.player.getVehicle());
        assertNull(serverPlayer.getVehicle());

        ServerPlayer owner = world.player(5.5, 0.5);
        // Taming the waefer to another player takes ownership from the riding player; the double
        // sneak then clears only the client-side ride, and the server keeps the player mounted.
        serverWaefer.tame(owner);
        serverPlayer.startRiding(serverWaefer);
        client.player.startRiding(clientWaefer);
        client.tick();
        press(client.options.keyShift);
        press(client.options.keyShift);
        assertNull(client.player.getVehicle());
        assertSame(serverWaefer, serverPlayer.getVehicle());
    }

    @Test
    void slowSecondSneakOnlyPromptsAgain() throws InterruptedException {
        press(client.options.keyShift);
        // A 450 ms wall-clock pause between presses is too slow, so the second press only prompts
        // again and the player stays mounted.
        Thread.sleep(450);
        press(client.options.keyShift);
        assertSame(clientWaefer, client.player.getVehicle());
    }

    @Test
    void fieldGuideShowsThePanelForTheWaeferUnderTheCrosshair() {
        // With a waefer under the crosshair but no field guide held, no panel is drawn.
        client.crosshairPickEntity = clientWaefer;
        assertFalse(client.renderFrame().texts.contains("Waefer Field Guide"));
        clientWaefer.setReinsTier(WaeferReinsTier.IRON);
        // Holding the guide in the off hand is enough for the panel to be drawn.
        client.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(WaefersItems.WAEFER_FIELD_GUIDE));
        GuiGraphicsExtractor frame = client.renderFrame();
        // The panel is every text from its title to the end of the frame: 14 lines, with the
        // SPECIMEN header second and harness, reins and trust as the last three lines. Trust reads
        // Wild because the client copy is never tamed.
        List<String> panel = frame.texts.subList(frame.texts.indexOf("Waefer Field Guide"), frame.texts.size());
        assertEquals(14, panel.size());
        assertEquals(List.of("SPECIMEN", "Harness: Fitted", "Reins: Iron", "Trust: Wild"), List.of(panel.get(1), panel.get(11), panel.get(12), panel.get(13)));
        // A fixed pixel of the drawn frame must hold exactly this ARGB value.
        assertEquals(0xFF6A604F, frame.image().getRGB(8, 8));
        // Pointing the crosshair at a non-waefer hides the panel again.
        client.crosshairPickEntity = client.player;
        assertFalse(client.renderFrame().texts.contains("Waefer Field Guide"));
    }

    @Test
    void rendererPicksGeometryTextureOverlayAndAnimation() {
        WaeferRenderer renderer = new WaeferRenderer(new EntityRendererProvider.Context());
        clientWaefer.setHasHarness(false);
        // render returns the resources it used in order: geometry, texture, animation and, at
        // index 3, an overlay when there is one. Without a harness the list has only the first
        // three.
        assertEquals(List.of(id("geckolib/models/entity/waefer.geo.json"), id("textures/entity/waefer" + clientWaefer.getVariant().textureSuffix() + ".png"),
                id("geckolib/animations/entity/waefer.animation.json")), renderer.render(clientWaefer, 1.0F));
        assertEquals("ride", animation(clientWaefer, "movement"));

        // The first stopRiding is refused; only after approveDismount does the second one leave
        // the waefer unridden.
        client.player.stopRiding();
        clientWaefer.approveDismount();
        client.player.stopRiding();
        // Loading a negative Age makes the waefer a baby; with variant 2, reins tier 3 and resting
        // set, it must pick the blue-gray resting baby texture and the diamond reins overlay.
        clientWaefer.load(new ValueInput(Map.of("has_harness", true, "reins_tier", 3, "variant", 2, "Age", -100)));
        clientWaefer.setResting(true);
        List<Identifier> used = renderer.render(clientWaefer, 1.0F);
        // Index 2, the animation file, is left out of this check.
        assertEquals(List.of(id("geckolib/models/entity/waefer_baby.geo.json"), id("textures/entity/waefer_baby_resting_blue_gray.png"), id("textures/entity/waefer_reins_diamond_overlay.png")),
                List.of(used.get(0), used.get(1), used.get(3)));
        assertEquals("baby_rest", animation(clientWaefer, "movement"));

        clientWaefer.setBaby(false);
        clientWaefer.setResting(false);
        clientWaefer.setReinsTier(WaeferReinsTier.NONE);
        // With no reins but a harness the overlay is the harness texture, and horizontal velocity
        // selects the move animation; zero velocity selects idle_hover.
        clientWaefer.setDeltaMovement(0.2, 0.0, 0.0);
        assertEquals(id("textures/entity/waefer_harness_overlay.png"), renderer.render(clientWaefer, 1.0F).get(3));
        assertEquals("move", animation(clientWaefer, "movement"));
        clientWaefer.setDeltaMovement(0.0, 0.0, 0.0);
        renderer.render(clientWaefer, 1.0F);
        assertEquals("idle_hover", animation(clientWaefer, "movement"));

        LivingEntityRenderState state = new LivingEntityRenderState();
        // Variant number 9 in render state resolves to the base waefer.png texture.
        state.addGeckolibData(WaeferModel.VARIANT, 9);
        assertEquals(id("textures/entity/waefer.png"), new WaeferModel().getTextureResource(state));
    }

    @Test
    void serverWakeTriggersTheWakeAnimationAndChargingRidersGetSprintRam() {
        WaeferRenderer renderer = new WaeferRenderer(new EntityRendererProvider.Context());
        // Rider controls are set directly on the server waefer rather than sent from the client,
        // and after 10 ticks of forward input the renderer plays sprint_ram.
        serverWaefer.setRiderControls(true, 1.0F, 0.0F);
        serverPlayer.zza = 1.0F;
        world.tick(10);
        renderer.render(serverWaefer, 1.0F);
        assertEquals("sprint_ram", animation(serverWaefer, "movement"));
        // Resting and then waking fires the one-shot wake animation on its own controller, which
        // is read through getTriggeredAnimation rather than the current animation.
        serverWaefer.setResting(true);
        serverWaefer.setResting(false);
        assertEquals("wake", serverWaefer.getAnimatableInstanceCache().getManager().getAnimationControllers().get("wake")
                .getTriggeredAnimation().getStages().get(0).animationName());
    }

    private static Identifier id(String path) {
        return Waefers.id(path);
    }
}
