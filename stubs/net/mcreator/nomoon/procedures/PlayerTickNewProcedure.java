// Stand-in for the target mod's player tick procedure, run at the end of every player tick: it
// keeps the client options and the hard mode option it reads in the player's persistent data.
package net.mcreator.nomoon.procedures;

import net.mcreator.nomoon.configuration.ClientConfiguration;
import net.mcreator.nomoon.configuration.ConfigConfiguration;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerTickNewProcedure {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END)
            execute(event, event.player.level(), event.player.getX(), event.player.getY(), event.player.getZ(), event.player);
    }

    public static void execute(Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        CompoundTag data = entity.getPersistentData();
        data.putBoolean("chase_effects", ClientConfiguration.CHASE_EFFECTS_CF.get());
        data.putBoolean("chat_disabled", ClientConfiguration.CHAT_DISABLED_CF.get());
        data.putBoolean("display_static", ClientConfiguration.DISPLAY_STATIC_CF.get());
        data.putBoolean("flashing_lights", ClientConfiguration.FLASHING_LIGHTS_CF.get());
        data.putBoolean("force_reaction", ClientConfiguration.FORCE_REACTION_CF.get());
        data.putBoolean("sun_warnings", ClientConfiguration.SUN_WARNINGS_CF.get());
        data.putBoolean("window_manager", ClientConfiguration.WINDOW_MANAGER_CF.get());
        data.putBoolean("no_escape", ClientConfiguration.NO_ESCAPE_CF.get());
        data.putBoolean("hard_mode", ConfigConfiguration.HARD_MODE_CF.get());
    }
}
