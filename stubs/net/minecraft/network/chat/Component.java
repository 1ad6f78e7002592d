// Stand-in for Minecraft's Component: chat text, literal or translated, with a style and appended parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    /** The plain text of this part and all its appended parts, keys translated. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
