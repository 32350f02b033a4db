/*
 * Draws two client HUD overlays from one render callback. A short-lived dismount prompt appears
 * near the bottom centre whenever showDismountPrompt has set a deadline in the future, whatever
 * the player is holding. When the player holds the field guide in either hand and the crosshair is
 * on a waefer, a bordered panel in the top-left lists that entity's size, health, hover heights,
 * ride speeds, equipment and tame state. The only shared state is the prompt deadline.
 */
package com.obterel.client;

import com.obterel.Waefers;
import com.obterel.waefers.entity.WaeferEntity;
import com.obterel.waefers.item.WaefersItems;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class WaeferFieldGuideHud {
    /**
     * Wall-clock deadline in milliseconds; its default of zero keeps the prompt hidden until
     * showDismountPrompt is first called.
     */
    private static long dismountPromptExpiresAt;

    private WaeferFieldGuideHud() {
    }

    public static void showDismountPrompt() {
        // Each call restarts the window, so the prompt stays up for 1.8 seconds after the latest
        // call.
        dismountPromptExpiresAt = System.currentTimeMillis() + 1800L;
    }

    public static void register() {
        HudElementRegistry.addLast(Waefers.id("waefer_field_guide"), WaeferFieldGuideHud::render);
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return;
        }

        // Checked before the guide test so the prompt is drawn even when no guide is held.
        if (System.currentTimeMillis() < dismountPromptExpiresAt) {
            String prompt = Component.translatable("message.waefers.double_click_to_dismount").getString();
            int width = minecraft.font.width(prompt);
            // Centres a box 12 pixels wider than the text: with a scaled width of 320 and a text
            // width of 100, left is (320 - 100 - 12) / 2 = 104 and the box ends at 216.
            int left = (minecraft.getWindow().getGuiScaledWidth() - width - 12) / 2;
            int top = minecraft.getWindow().getGuiScaledHeight() - 64;
            graphics.fill(left, top, left + width + 12, top + 20, 0xD0101010);
            graphics.fill(left, top, left + width + 12, top + 1, 0xFF6A604F);
            graphics.text(minecraft.font, prompt, left + 6, top + 6, 0xFFE5E1D6);
        }

        if (!isHoldingGuide(player)) {
            return;
        }

        if (!(minecraft.crosshairPickEntity instanceof WaeferEntity waefer)) {
            return;
        }

        // Line order matters: index 0 is the title, and indices 1, 4, 7 and 10 are the headings
        // that isHeading colours.
        List<String> lines = List.of(
            "Waefer Field Guide",
            "SPECIMEN",
            "Size: " + titleCase(waefer.getSizeVariant().name()) + (waefer.isBaby() ? " (Baby)" : ""),
            String.format(Locale.ROOT, "Health: %.1f / %.1f", waefer.getHealth(), waefer.getMaxHealth()),
            "FLIGHT",
            String.format(Locale.ROOT, "Hover: %.0f-%.0f blocks", waefer.getSizeVariant().minHoverHeight(), waefer.getSizeVariant().maxHoverHeight()),
            String.format(Locale.ROOT, "Preferred: %.0f-%.0f blocks", waefer.getSizeVariant().preferredMinHoverHeight(), waefer.getSizeVariant().preferredMaxHoverHeight()),
            "RIDING",
            String.format(Locale.ROOT, "Cruise: %.1f blocks/s", waefer.getRideSpeedBps(false)),
            String.format(Locale.ROOT, "Sprint: %.1f blocks/s", waefer.getRideSpeedBps(true)),
            "EQUIPMENT",
            "Harness: " + (waefer.hasHarness() ? "Fitted" : "None"),
            "Reins: " + (waefer.hasReins() ? titleCase(waefer.getReinsTier().name()) : "None"),
            "Trust: " + (waefer.isTame() ? "Tamed" : "Wild")
        );

        int panelWidth = 0;
        for (String line : lines) {
            panelWidth = Math.max(panelWidth, minecraft.font.width(line));
        }

        int left = 8;
        int top = 8;
        int lineHeight = 10;
        int panelWidthWithPadding = panelWidth + 12;
        // Fourteen lines give 14 * 10 + 10 = 150 pixels, leaving 5 pixels above the first line and
        // below the last.
        int panelHeight = lines.size() * lineHeight + 10;

        // The dark background is filled first, then four 1-pixel border strips are drawn over its
        // edges.
        graphics.fill(left, top, left + panelWidthWithPadding, top + panelHeight, 0xE0101010);
        graphics.fill(left, top, left + panelWidthWithPadding, top + 1, 0xFF6A604F);
        graphics.fill(left, top + panelHeight - 1, left + panelWidthWithPadding, top + panelHeight, 0xFF6A604F);
        graphics.fill(left, top, left + 1, top + panelHeight, 0xFF6A604F);
        graphics.fill(left + panelWidthWithPadding - 1, top, left + panelWidthWithPadding, top + panelHeight, 0xFF6A604F);

        for (int i = 0; i < lines.size(); i++) {
            graphics.text(minecraft.font, lines.get(i), left + 6, top + 5 + i * lineHeight, i == 0 ? 0xFFFFD56A : (isHeading(i) ? 0xFFBBA66A : 0xFFE5E1D6));
        }
    }

    /**
     * These hard-coded indices must be kept in step with the list built in render.
     */
    private static boolean isHeading(int line) {
        return line == 1 || line == 4 || line == 7 || line == 10;
    }

    private static boolean isHoldingGuide(Player player) {
        return player.getMainHandItem().is(WaefersItems.WAEFER_FIELD_GUIDE) || player.getOffhandItem().is(WaefersItems.WAEFER_FIELD_GUIDE);
    }

    private static String titleCase(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        // Expects a non-empty string; for example "ABC" becomes "Abc".
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }
}
