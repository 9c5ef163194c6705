// Stand-in for Minecraft, which can't be had here: a registered value.
package net.minecraft.core;

public record Holder<T>(T value) {
}
