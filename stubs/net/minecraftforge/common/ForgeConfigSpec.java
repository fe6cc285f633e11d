// Stand-in for Forge's ForgeConfigSpec: values with defaults that can be read only once their
// config is loaded (a client config is never loaded on a dedicated server).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {

    private boolean loaded;
    public void load() { loaded = true; }

    public static class Builder {

        private final List<ConfigValue<?>> values = new ArrayList<>();

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>(defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {

        private ForgeConfigSpec spec;
        private final T defaultValue;
        private T value;
        private ConfigValue(T defaultValue) { this.defaultValue = this.value = defaultValue; }

        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(T value) { this.value = value; }
        public T getDefault() { return defaultValue; }
    }
}
