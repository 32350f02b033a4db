// Stand-in for Minecraft's Font, written for this project: a fixed 6 px per character.
package net.minecraft.client;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public int width(String text) { return text.length() * CHAR_WIDTH; }
}
