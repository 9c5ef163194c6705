// Stand-in for Minecraft, which can't be had here: the hand a player uses an item with.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
