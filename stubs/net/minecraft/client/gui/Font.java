// Stand-in for Minecraft's Font: six pixels a character, colour codes not counted.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }
}
