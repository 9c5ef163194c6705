// Stand-in for Minecraft, which can't be had here: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD,
    YELLOW
}
