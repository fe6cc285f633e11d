// Stand-in for Forge's Environment: the dist this game runs as, set by the host at start.
package net.minecraftforge.forgespi;

import net.minecraftforge.api.distmarker.Dist;

public class Environment {

    private static Environment instance;
    private final Dist dist;
    private Environment(Dist dist) { this.dist = dist; }
    public static void build(Dist dist) { instance = new Environment(dist); }
    public static Environment get() { return instance; }
    public Dist getDist() { return dist; }
}
