package net.dornedor.moonfix;

import java.util.ArrayList;
import java.util.List;

import net.dornedor.moonfix.events.ConfigSync;
import net.dornedor.moonfix.logic.NoMoonScheduler;
import net.dornedor.moonfix.network.MoonFixNetwork;
import net.dornedor.moonfix.util.MoonFixServerCache;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

@Mod("moonfix")
@Mod.EventBusSubscriber
public class MoonFix {

    public MoonFix() {
        MoonFixNetwork.register();
        // Forge posts a mod's config events on that mod's own bus only.
        ModList.get().getModContainerById("no_moon").ifPresent(container -> ((FMLModContainer) container).getEventBus()
                .addListener(EventPriority.NORMAL, false, ModConfigEvent.Reloading.class, ConfigSync::onConfigReload));
    }

    /**
     * Sends the syncs the throttles held back, then runs the scheduler once per server tick, in
     * place of the target's world tick.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        List<Runnable> held = new ArrayList<>(MoonFixServerCache.pendingSyncs.values());
        MoonFixServerCache.pendingSyncs.clear();
        held.forEach(Runnable::run);
        NoMoonScheduler.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        MoonFixServerCache.pendingSyncs.clear();
    }
}
