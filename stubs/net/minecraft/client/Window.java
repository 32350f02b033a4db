// Stand-in for Minecraft's Window, written for this project.
package net.minecraft.client;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {}
