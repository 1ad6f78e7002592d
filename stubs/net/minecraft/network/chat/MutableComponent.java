// Stand-in for Minecraft's MutableComponent; translation keys resolve from assets/*/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        // This list cannot be changed, while Minecraft's MutableComponent hands out its own list
        // of siblings.
        return Collections.unmodifiableList(siblings);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translate ? language().getOrDefault(text, text) : text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    if (!url.getProtocol().equals("file")) continue;
                    File[] namespaces = new File(url.toURI()).listFiles();
                    for (File ns : namespaces == null ? new File[0] : namespaces) {
                        File lang = new File(ns, "lang/en_us.json");
                        if (!lang.isFile()) continue;
                        try (Reader r = Files.newBufferedReader(lang.toPath(), StandardCharsets.UTF_8)) {
                            language.putAll(new Gson().fromJson(r, Map.class));
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return language;
    }
}
