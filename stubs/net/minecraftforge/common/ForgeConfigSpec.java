// Stand-in for Forge 36.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

/** Config values by path, each with its default. */
public class ForgeConfigSpec {
    private final Map<String, ForgeConfigSpec.ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ForgeConfigSpec.ConfigValue<?>> values) { this.values = values; }

    public ForgeConfigSpec.ConfigValue<?> get(String path) { return values.get(path); }

    public static class Builder {
        private final Map<String, ForgeConfigSpec.ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Comments and translation keys are dropped here; Forge's builder keeps them for the
         * config file.
         */
        public Builder comment(String comment) { return this; }
        public Builder translation(String key) { return this; }

        public <T> ForgeConfigSpec.ConfigValue<T> define(String path, T defaultValue) { return add(new ForgeConfigSpec.ConfigValue<>(path, defaultValue)); }
        public ForgeConfigSpec.DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new ForgeConfigSpec.DoubleValue(path, defaultValue, min, max)); }

        private <V extends ForgeConfigSpec.ConfigValue<?>> V add(V value) {
            values.put(value.path, value);
            return value;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<ForgeConfigSpec.Builder, T> consumer) {
            T config = consumer.apply(this);
            return Pair.of(config, new ForgeConfigSpec(values));
        }
    }

    public static class ConfigValue<T> {
        public final String path;
        protected final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Gives the default until set, with no loaded config needed; Forge's get throws before the
         * config is loaded.
         */
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    /** A number that falls back to its default when set out of its range. */
    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override public void set(Double value) { super.set(value < min || value > max ? defaultValue : value); }
    }
}
