// Stand-in for Minecraft, which can't be had here: a stack of one item.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemStack {
    private final Item item;
    private int count = 1;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void consume(int amount, Player player) {
        count -= amount;
    }
}
