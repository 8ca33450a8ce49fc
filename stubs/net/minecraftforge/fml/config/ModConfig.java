// Stand-in for Forge 36.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.Event;

public class ModConfig {
    private final ModConfig.Type type;
    private final String modId;

    /**
     * The spec argument is dropped in this stub, while Forge keeps it on the config and returns it
     * from getSpec.
     */
    public ModConfig(ModConfig.Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.modId = modId;
    }

    public String getFileName() { return String.format("%s-%s.toml", modId, type.name().toLowerCase(Locale.ROOT)); }

    public enum Type { COMMON, CLIENT, SERVER }

    public static class ModConfigEvent extends Event {
        private final ModConfig config;

        ModConfigEvent(ModConfig config) { this.config = config; }

        public ModConfig getConfig() { return config; }
    }

    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) { super(config); }
    }

    public static class Reloading extends ModConfigEvent {
        public Reloading(ModConfig config) { super(config); }
    }
}
