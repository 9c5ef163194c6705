// Stand-in for Minecraft, which can't be had here: a game rule and its default.
package net.minecraft.world.level.gamerules;

public final class GameRule<T> {
    private final T defaultValue;

    public GameRule(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T defaultValue() {
        return defaultValue;
    }
}
