// Stand-in for Minecraft's Window, written for this project: the gui-scaled size.
package net.minecraft.client;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
