// Stand-in for NeoForge, which can't be had here: a config's values, each with its default and what it
// accepts.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Host side: each value takes the entry of its name, or its default where that is missing or not
     * accepted.
     */
    public void load(Map<String, Object> entries) {
        for (ConfigValue<?> value : values) {
            // The path is looked up as one top-level key; NeoForge splits a dotted path into
            // nested sections, so here a value under a table keeps its default.
            value.load(entries.get(value.path));
        }
        loaded = true;
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments go only into a written config file, and this stand-in writes none. */
        public Builder comment(String... lines) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        /** The value an entry stands for, or null where it is not accepted. */
        private final Function<Object, T> accepted;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> accepted) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.accepted = accepted;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Gives the default before load here, whereas NeoForge throws when the config is not
            // yet loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        private void load(Object entry) {
            T parsed = entry == null ? null : accepted.apply(entry);
            value = parsed != null ? parsed : defaultValue;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, entry -> entry instanceof Boolean b ? b : null);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, entry -> entry instanceof Number n && n.longValue() >= min && n.longValue() <= max
                    ? n.intValue() : null);
        }
    }

    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, E defaultValue) {
            super(path, defaultValue, entry -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(entry)).findFirst().orElse(null));
        }
    }
}
