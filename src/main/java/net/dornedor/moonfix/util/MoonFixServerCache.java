package net.dornedor.moonfix.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/**
 * Shared static, null until assigned, so readers must handle null.
 */
public class MoonFixServerCache {
    public static CompoundTag lastSyncedNBT = null;
    // Syncs a throttle held back, by variables instance; sent again on a later server tick.
    public static final Map<Object, Runnable> pendingSyncs = new LinkedHashMap<>();
}
