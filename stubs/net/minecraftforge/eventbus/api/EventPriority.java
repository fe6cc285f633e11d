// Stand-in for Forge's EventPriority: named by addListener; listeners run in the order added.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
