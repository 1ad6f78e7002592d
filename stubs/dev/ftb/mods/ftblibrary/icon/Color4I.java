// Stand-in for FTB Library's Color4I: a colour.
package dev.ftb.mods.ftblibrary.icon;

public record Color4I(int rgb) {
    public static final Color4I WHITE = new Color4I(0xFFFFFF);
}
