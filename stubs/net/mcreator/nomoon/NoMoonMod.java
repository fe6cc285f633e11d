// Stand-in for the target mod's main class: its network channel, its sync message and its two
// configs.
package net.mcreator.nomoon;

import net.mcreator.nomoon.configuration.ClientConfiguration;
import net.mcreator.nomoon.configuration.ConfigConfiguration;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("no_moon")
public class NoMoonMod {

    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("no_moon", "no_moon"), () -> "1", "1"::equals, "1"::equals);

    public NoMoonMod() {
        PACKET_HANDLER.registerMessage(0, NoMoonModVariables.SyncMessage.class, NoMoonModVariables.SyncMessage::encode,
                NoMoonModVariables.SyncMessage::new, NoMoonModVariables.SyncMessage::handle);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigConfiguration.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfiguration.SPEC);
    }
}
