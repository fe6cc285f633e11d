// Stand-in for Forge's FMLModContainer: a loaded mod, its own event bus and its configs.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLModContainer {

    public final List<ModConfig> configs = new ArrayList<>();
    private final String modId;
    private final EventBus eventBus = new EventBus();

    public FMLModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }
    public EventBus getEventBus() { return eventBus; }
}
