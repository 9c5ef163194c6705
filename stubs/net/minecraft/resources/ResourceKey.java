// Stand-in for Minecraft, which can't be had here: the key of a registered value. Each key is one
// constant, so keys compare by reference as in the game.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
