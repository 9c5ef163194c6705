// Stand-in for Minecraft, which can't be had here: the volume slider a sound plays under.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
