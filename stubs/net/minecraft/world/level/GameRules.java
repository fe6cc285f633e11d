// Stand-in for Minecraft's GameRules: boolean rules, each on until set off.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {

    public static final Key RULE_DAYLIGHT = new Key();

    private final Map<Key, BooleanValue> rules = new HashMap<>();

    public BooleanValue getRule(Key key) { return rules.computeIfAbsent(key, k -> new BooleanValue()); }

    public boolean getBoolean(Key key) { return getRule(key).value; }

    public static final class Key {
    }

    public static final class BooleanValue {

        private boolean value = true;

        /**
         * The server is ignored, while Minecraft passes it to the rule's change callback.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
    }
}
