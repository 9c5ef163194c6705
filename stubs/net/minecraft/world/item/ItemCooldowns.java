// Stand-in for Minecraft, which can't be had here: the cooldowns that grey items out in the hotbar.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /** The length of the last cooldown set for each item, in ticks. */
    public final Map<Item, Integer> lengths = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        lengths.put(stack.getItem(), ticks);
    }
}
