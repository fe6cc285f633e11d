// Stand-in for the target mod's variables: world variables (saved per level, synced to the
// clients in that dimension), map variables (synced to all clients) and player variables (a
// capability, synced to that player's client). Only the variables read here are kept.
package net.mcreator.nomoon.network;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import net.mcreator.nomoon.NoMoonMod;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike the target mod, whose variable classes read and write each variable by name, save and
 * load here go over public instance fields by reflection. So a field added to these classes is
 * saved, loaded and synced with no more code.
 */
public class NoMoonModVariables {

    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

    /** Writes every public instance field of vars into the tag. */
    static CompoundTag save(Object vars, CompoundTag tag) {
        try {
            for (Field field : vars.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(vars);
                if (value instanceof Double number) tag.putDouble(field.getName(), number);
                else if (value instanceof Boolean flag) tag.putBoolean(field.getName(), flag);
                else tag.putString(field.getName(), (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return tag;
    }

    /** Reads the tag's values into the public instance fields of vars that it names. */
    static void load(Object vars, CompoundTag tag) {
        try {
            for (Field field : vars.getClass().getFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || !tag.contains(name)) continue;
                Class<?> type = field.getType();
                field.set(vars, type == double.class ? (Object) tag.getDouble(name) : type == boolean.class ? (Object) tag.getBoolean(name) : tag.getString(name));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class WorldVariables extends SavedData {

        public static final String DATA_NAME = "no_moon_worldvars";
        public static WorldVariables clientSide = new WorldVariables();

        public boolean Alone_Hunt, BIG_SUN, Banning, Billy_Spawn, Black_HUI, Blood_Moon, Boating, Bright_Sun, Chaotic_Night,
                Chaotic_Night_Attempted, Chaotic_Night_Coming, Chaotic_Night_Toggle, Command_Shattered, Corruption_CF,
                Countdown_Activated, Countdown_Done, Crash, DEBUG_MODE, Dark_Hunt, Destruction, Disable_Random_Structures,
                Disappear_Hunt, Error_Code_First_Time, Error_Code_Flicker, Error_Code_Jumpscare, Error_Hunt, Error_Spawn, Fast_Event,
                Game_Over_One, Hard_Mode, Hard_Mode_All_The_Way, Live_Reaction, Loading, Lower_Performance, Moon_Twilight_Phase,
                No_Crosshair, No_Stars, No_Void_Spawn, Nothing_Left_Chatting, Nothing_Left_Hugging, Nothing_left_Once,
                Nothing_left_Spawn, Nothing_left_Talk, Random_Cave_Noise_Spawn, Rare_Face, Rare_Sky, Red_Countdown, Red_Moon,
                Red_Sun_Start, Reduce_Chase_Length, Slowpoke_Mode, Soul_Hunt, Spawn_Countdown, Spawn_Dark, Spawn_Event,
                Spawn_The_Adminastrator, TBS_Mode, Terminal_Landed, The_Adminastrator_Hunt, The_Adminastrator_One,
                The_Administrator_First_Encounter, The_Shattered_One, The_Shattered_Spawn, The_Shattered_Truly_Spawn,
                The_Void_Killed, Truth_Hunt, World_Stabilizer, fail_moon, toggle_nothing_left;
        public double Billy_Spawn_Tick, Blood_Fog_Transparent, Blood_moon_Chance, Chaotic_Night_Chance, Chaotic_Night_Multipler,
                Chaotic_Night_Type, Countdown_Counter, Dark_Tick, Day_Counter, Error_Code_Count, Error_Code_Jumpscare_Tick,
                Error_Code_Message_Count, Error_Code_Tick, Error_Spawn_Tick, Event_Frequency, Event_Frequency_Small, Event_Tick,
                Freeze_Time_Tick, Icon_Tick, Loading_Frame, Nothing_left_Chat_Message, Nothing_left_Hug_Cooldown,
                Nothing_left_Message_Count, Nothing_left_Terminal, Random_Cave_Noise_Tick, Red_Overlay_Frame, Terminal_Fall_Tick,
                The_Adminastrator_Tick, The_Shattered_Tick, Twilight_Stage, Twilight_Stage_Tick;
        public double Countdown = 1, Hard_Mode_Multipler = 1, Event_Tick_Max = 103000, The_Adminastrator_Tick_Max = 325000,
                Twilight_Stage_Tick_Max = 47000;

        public static WorldVariables get(LevelAccessor world) {
            if (world instanceof ServerLevel level) return level.getDataStorage().computeIfAbsent(tag -> {
                WorldVariables vars = new WorldVariables();
                vars.read(tag);
                return vars;
            }, WorldVariables::new, DATA_NAME);
            return clientSide;
        }

        public void read(CompoundTag tag) { load(this, tag); }

        @Override
        public CompoundTag save(CompoundTag tag) { return NoMoonModVariables.save(this, tag); }

        public void syncData(LevelAccessor world) {
            setDirty();
            if (world instanceof Level level && !level.isClientSide())
                NoMoonMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(level::dimension), new SyncMessage(1, this));
        }
    }

    /**
     * Unlike the target mod's map variables, which also have a data name and a get that looks them
     * up in the overworld's data storage, these have neither.
     */
    public static class MapVariables extends SavedData {

        public static MapVariables clientSide = new MapVariables();

        @Override
        public CompoundTag save(CompoundTag tag) { return NoMoonModVariables.save(this, tag); }

        public void syncData(LevelAccessor world) {
            setDirty();
            if (world instanceof Level level && !level.isClientSide())
                NoMoonMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SyncMessage(0, this));
        }
    }

    public static class PlayerVariables {

        public String Big_Event_Has_Played = "";
        public boolean Player_In_Cave;
        public double Change_Texture;

        public void syncPlayerVariables(Entity entity) {
            if (entity instanceof ServerPlayer player)
                NoMoonMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SyncMessage(2, this));
        }
    }

    /** Carries map (0), world (1) or player (2) variables to a client, which takes them in. */
    public static class SyncMessage {

        private final int type;
        private final CompoundTag data;

        SyncMessage(int type, Object vars) {
            this.type = type;
            this.data = save(vars, new CompoundTag());
        }

        public SyncMessage(FriendlyByteBuf buf) {
            this.type = buf.readInt();
            this.data = buf.readNbt();
        }

        public static void encode(SyncMessage message, FriendlyByteBuf buf) {
            buf.writeInt(message.type);
            buf.writeNbt(message.data);
        }

        /**
         * Type 2 stands in for the target mod's separate player variables message. Here player
         * variables share this message and this handler.
         */
        public static void handle(SyncMessage message, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                if (message.type == 0) {
                    MapVariables.clientSide = new MapVariables();
                    load(MapVariables.clientSide, message.data);
                } else if (message.type == 1) {
                    WorldVariables.clientSide = new WorldVariables();
                    WorldVariables.clientSide.read(message.data);
                } else if (Minecraft.getInstance().player != null) {
                    Minecraft.getInstance().player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> load(vars, message.data));
                }
            });
            context.get().setPacketHandled(true);
        }
    }
}
