// Stand-in for Minecraft, which can't be had here: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent(Identifier.withDefaultNamespace("block.beacon.activate"));

    private SoundEvents() {
    }
}
