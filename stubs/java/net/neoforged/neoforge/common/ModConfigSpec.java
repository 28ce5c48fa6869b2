// Stand-in for NeoForge's ModConfigSpec: a value missing, mistyped or out of range reads as its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.function.Supplier;

public final class ModConfigSpec {

    private UnmodifiableConfig config;

    public void acceptConfig(UnmodifiableConfig config) { this.config = config; }

    public static final class Builder {

        private final ModConfigSpec spec = new ModConfigSpec();

        /** NeoForge writes comments into the file; the stand-in writes none. */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            // Reads the config on every get, so a later acceptConfig changes values already handed
            // out; NeoForge's values are cached until the config reloads.
            return new BooleanValue(() -> spec.config.get(path) instanceof Boolean value ? value : defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(() -> spec.config.get(path) instanceof Double value && value >= min && value <= max ? value : defaultValue);
        }

        public ModConfigSpec build() { return spec; }

    }

    public record BooleanValue(Supplier<Boolean> read) implements Supplier<Boolean> {
        public Boolean get() { return read.get(); }
    }

    public record DoubleValue(Supplier<Double> read) implements Supplier<Double> {
        public Double get() { return read.get(); }
    }

}
