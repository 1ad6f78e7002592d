// Stand-in for Minecraft's Style: colour, click and hover of a chat part.
package net.minecraft.network.chat;

public record Style(Integer color, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(int rgb) {
        return new Style(rgb, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(color, event, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(color, clickEvent, event);
    }
}
