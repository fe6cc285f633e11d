// Stand-in for Forge's ModConfigEvent.Reloading, posted on the bus of the mod that owns the config.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.config.ModConfig;

public class ModConfigEvent extends Event {

    private final ModConfig config;
    public ModConfigEvent(ModConfig config) { this.config = config; }
    public ModConfig getConfig() { return config; }

    public static class Reloading extends ModConfigEvent {

        public Reloading(ModConfig config) { super(config); }
    }
}
