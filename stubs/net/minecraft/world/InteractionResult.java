// Stand-in for Minecraft, which can't be had here: how a use ended.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS
}
