// Stand-in for Minecraft's GUI drawing, written for this project: fills and 5x7 text cells drawn onto an image.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Font;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    private final BufferedImage image;
    public GuiGraphicsExtractor(int width, int height) { this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }
    public BufferedImage image() { return image; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int x = Math.max(0, x1); x < Math.min(x2, image.getWidth()); x++) {
            for (int y = Math.max(0, y1); y < Math.min(y2, image.getHeight()); y++) {
                image.setRGB(x, y, blend(image.getRGB(x, y), color));
            }
        }
    }

    public void text(Font font, String text, int x, int y, int color) {
        texts.add(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                // Each non-space character becomes a solid 5 by 7 block here, where Minecraft
                // draws the font's glyphs.
                fill(x + i * Font.CHAR_WIDTH, y, x + i * Font.CHAR_WIDTH + 5, y + 7, color);
            }
        }
    }

    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }

    private static int blend(int under, int over) {
        int alpha = over >>> 24;
        int result = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = ((over >> shift & 0xFF) * alpha + (under >> shift & 0xFF) * (255 - alpha)) / 255;
            result |= channel << shift;
        }
        return result;
    }
}
