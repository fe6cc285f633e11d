// Stand-in for Minecraft's GameRules: boolean rules, each on until set off.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {

    /** RULE_DAYLIGHT */
    public static final Key f_46140_ = new Key();

    private final Map<Key, BooleanValue> rules = new HashMap<>();

    /** getRule */
    public BooleanValue m_46170_(Key key) { return rules.computeIfAbsent(key, k -> new BooleanValue()); }

    /** getBoolean */
    public boolean m_46207_(Key key) { return m_46170_(key).value; }

    public static final class Key {
    }

    public static final class BooleanValue {

        private boolean value = true;

        /** set */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
    }
}
