// Stand-in for Minecraft, which can't be had here: named data kept with a player.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Long> longs = new HashMap<>();

    public long getLongOr(String key, long fallback) {
        return longs.getOrDefault(key, fallback);
    }

    public void putLong(String key, long value) {
        longs.put(key, value);
    }
}
