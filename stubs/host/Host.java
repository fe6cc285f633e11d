// Stand-in host: plays Forge's mod loading and the game's loop for the mods on the class path, as a
// dedicated server or as a client with its integrated server, and runs them from the command line.
package host;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.dornedor.moonfix.variables.MoonFixWorldData;
import net.mcreator.nomoon.network.NoMoonModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.forgespi.Environment;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {

    public final MinecraftServer server;
    public final ServerLevel overworld;
    /** The client's last frame, and whether its GUI render was canceled. */
    public GuiGraphics frame;
    public boolean hudCanceled;

    /** Starts a server on the world folder; a process loads the mods once, for the first dist asked. */
    public static Host start(Dist dist, long seed, Path world) throws Exception {
        if (Environment.get() == null) loadMods(dist);
        if (Environment.get().getDist() != dist) throw new IllegalStateException("mods are loaded for " + Environment.get().getDist());
        return new Host(seed, world);
    }

    private Host(long seed, Path world) {
        server = new MinecraftServer(seed, world);
        overworld = server.getLevel(Level.OVERWORLD);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        for (ServerLevel level : server.getAllLevels()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    /** Constructs each @Mod class and registers each @Mod.EventBusSubscriber class of the mod files, where its dist matches. */
    private static void loadMods(Dist dist) throws Exception {
        Environment.build(dist);
        List<String[]> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (URL modFile : Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (Stream<Path> files = Files.walk(Path.of(modFile.toURI()).getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    String name = node.name.replace('/', '.');
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.add(new String[] { (String) annotation.values.get(1), name });
                        if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;") && (annotation.values == null
                                || ((List<?>) annotation.values.get(1)).stream().anyMatch(value -> ((String[]) value)[1].equals(dist.name()))))
                            subscribers.add(name);
                    }
                }
            }
        }
        for (String[] mod : mods) ModList.get().add(new FMLModContainer(mod[0]));
        // Mods are constructed in the order the class-path scan found them, whereas Forge sorts
        // them by their declared dependencies.
        for (String[] mod : mods) {
            ModLoadingContext.get().activeContainer = ModList.get().getModContainerById(mod[0]).orElseThrow();
            Class.forName(mod[1]).getConstructor().newInstance();
        }
        for (String subscriber : subscribers) MinecraftForge.EVENT_BUS.register(Class.forName(subscriber));
        for (FMLModContainer container : ModList.get().containers()) {
            for (ModConfig config : container.configs) if (config.getType() != ModConfig.Type.CLIENT || dist.isClient()) config.getSpec().load();
        }
    }

    /** Adds a player with the target's player variables; on a client the first player is the client's own. */
    public ServerPlayer addPlayer(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(x, y, z, 0, 0);
        player.capabilities.put(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, new NoMoonModVariables.PlayerVariables());
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        Minecraft client = Minecraft.getInstance();
        if (Environment.get().getDist().isClient() && client.player == null) {
            client.setLevel(new Level(level.dimension(), true, new LevelData(), RandomSource.create(0)));
            client.player = player.client = new Player(client.level);
            client.player.capabilities.put(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, new NoMoonModVariables.PlayerVariables());
        }
        return player;
    }

    /** Sets the game time and the day time. */
    public void setTime(long time) { overworld.getLevelData().gameTime = overworld.getLevelData().dayTime = time; }

    /** Runs game ticks: the server's (each level with its players), then on a client the client's tick and frame. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(Phase.START, server));
            for (ServerLevel level : server.getAllLevels()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(Phase.START, level));
                if (level == overworld) level.getLevelData().tickTime();
                for (ServerPlayer player : level.players()) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(Phase.START, player));
                    // The start and end player tick events go out back to back, unlike the game,
                    // which runs the player's own tick between them.
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(Phase.END, player));
                }
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(Phase.END, level));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(Phase.END, server));
            // The client tick runs right after each server tick on the same thread, whereas the
            // game runs its integrated server on a thread of its own.
            if (Environment.get().getDist().isClient()) clientTick();
        }
    }

    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(Phase.END));
        frame = new GuiGraphics();
        hudCanceled = MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(frame));
    }

    /** Posts a reload of each of the mod's configs on the mod's own bus, as Forge does when a config file changes. */
    public void reloadConfig(String modId) {
        FMLModContainer container = ModList.get().getModContainerById(modId).orElseThrow();
        for (ModConfig config : container.configs) container.getEventBus().post(new ModConfigEvent.Reloading(config));
    }

    /** Saves each level's data and stops; the client leaves its level. */
    public void stop() {
        for (ServerLevel level : server.getAllLevels()) level.getDataStorage().save();
        ServerLifecycleHooks.handleServerStopped(server);
        Minecraft.getInstance().setLevel(null);
        Minecraft.getInstance().player = null;
    }

    /** server|client [--ticks N] [--seed S] [--time T] [--world DIR] [--set NAME=VALUE]... */
    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        int ticks = Integer.parseInt(option(options, "--ticks", "1200"));
        Host host = start(options.contains("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER,
                Long.parseLong(option(options, "--seed", "0")), Path.of(option(options, "--world", "run/world")));
        host.setTime(Long.parseLong(option(options, "--time", "0")));
        host.addPlayer(host.overworld, 0.5, host.overworld.surfaceHeight, 0.5);
        NoMoonModVariables.WorldVariables vars = NoMoonModVariables.WorldVariables.get(host.overworld), fresh = new NoMoonModVariables.WorldVariables();
        for (int i = 0; i < args.length - 1; i++) {
            if (!args[i].equals("--set")) continue;
            String[] set = args[i + 1].split("=");
            Field field = vars.getClass().getField(set[0]);
            field.set(vars, field.getType() == double.class ? (Object) Double.parseDouble(set[1]) : (Object) Boolean.parseBoolean(set[1]));
        }
        int black = 0, canceled = 0;
        for (int i = 0; i < ticks; i++) {
            host.tick(1);
            if (host.frame != null && !host.frame.fills.isEmpty()) black++;
            if (host.hudCanceled) canceled++;
        }
        System.out.println("== game time " + host.overworld.getGameTime() + "; overworld world variables that differ from a new world's:");
        for (Field field : vars.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.get(vars).equals(field.get(fresh))) System.out.println("  " + field.getName() + " = " + field.get(vars));
        }
        MoonFixWorldData timers = MoonFixWorldData.get(host.overworld);
        System.out.println("== MoonFixWorldData: AdminSpawnTimer = " + timers.AdminSpawnTimer + ", AdminSpawnTarget = " + timers.AdminSpawnTarget);
        if (host.frame != null) System.out.println("== HUD: " + ticks + " frames, " + black + " filled black, " + canceled + " canceled; client Icon_Tick = "
                + NoMoonModVariables.WorldVariables.clientSide.Icon_Tick + ", Change_Texture = " + Minecraft.getInstance().player
                        .getCapability(NoMoonModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).Change_Texture);
        host.stop();
    }

    private static String option(List<String> options, String name, String otherwise) {
        int at = options.indexOf(name);
        return at < 0 ? otherwise : options.get(at + 1);
    }
}
