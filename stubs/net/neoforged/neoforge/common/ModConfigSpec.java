// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults, read from a loaded TOML config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Takes each value from the config; one that is missing or not allowed gets its default. */
    public void acceptConfig(Config config) {
        values.forEach(v -> v.load(config.get(v.path)));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The text is dropped here; NeoForge keeps it for the next value and writes it into the
         * config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(key(name), defaultValue, min, max);
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = new BooleanValue(key(name), defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private String key(String name) {
            return String.join(".", path) + (path.isEmpty() ? "" : ".") + name;
        }
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Gives the default before acceptConfig, unlike NeoForge, which throws when the config is
         * not yet loaded.
         */
        public T get() {
            return value;
        }

        abstract T accept(Object raw);

        void load(Object raw) {
            T accepted = raw == null ? null : accept(raw);
            value = accepted != null ? accepted : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer accept(Object raw) {
            return raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Boolean accept(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }
}
