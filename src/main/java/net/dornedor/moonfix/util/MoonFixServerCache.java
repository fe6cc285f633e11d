package net.dornedor.moonfix.util;

import net.minecraft.nbt.CompoundTag;

/**
 * Shared static, null until assigned, so readers must handle null.
 */
public class MoonFixServerCache {
    public static CompoundTag lastSyncedNBT = null;
}
