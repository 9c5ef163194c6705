// Stand-in for Minecraft, which can't be had here: how rare an item is, which colours its name.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    RARE
}
