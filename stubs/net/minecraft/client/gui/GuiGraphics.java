// Stand-in for Minecraft's GuiGraphics: records the text drawn, with its position; fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        // The colour is ignored, and each call only appends one entry of the form "x,y text".
        drawn.add(x + "," + y + " " + text);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }
}
