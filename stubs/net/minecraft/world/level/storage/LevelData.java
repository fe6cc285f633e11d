// Stand-in for Minecraft's level data: game time, day time and game rules, shared by a server's
// levels.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public class LevelData {

    public long gameTime;
    public long dayTime;
    private final GameRules gameRules = new GameRules();

    public GameRules getGameRules() { return gameRules; }

    /** One tick: the day time stops while the daylight rule is off. */
    public void tickTime() {
        gameTime++;
        if (gameRules.getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
    }
}
