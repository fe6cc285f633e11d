// Stand-in for Forge's ModList: the loaded mods by id.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.fml.javafmlmod.FMLModContainer;

public class ModList {

    private static final ModList INSTANCE = new ModList();
    private final Map<String, FMLModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }
    /**
     * Callers fill this stub; a repeated id replaces its container.
     */
    public void add(FMLModContainer container) { mods.put(container.getModId(), container); }
    public Collection<FMLModContainer> containers() { return mods.values(); }
    public Optional<FMLModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
}
