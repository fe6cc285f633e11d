// Stand-in for Forge's ModLoadingContext: registers configs for the mod being constructed.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

public class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** Set by the loader while a mod is constructed. */
    public FMLModContainer activeContainer;
    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        activeContainer.configs.add(new ModConfig(type, spec, activeContainer.getModId()));
    }
}
