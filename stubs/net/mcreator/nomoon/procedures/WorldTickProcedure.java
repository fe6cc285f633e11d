// Stand-in for the target mod's world tick procedure, run at the end of every level tick: it
// advances the cave noise counter.
package net.mcreator.nomoon.procedures;

import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WorldTickProcedure {

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) { if (event.phase == TickEvent.Phase.END) execute(event.level); }

    public static void execute(LevelAccessor world) {
        NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(world);
        vars.Random_Cave_Noise_Tick += 1;
        vars.syncData(world);
    }
}
