// Stand-in for Minecraft, which can't be had here: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> WAYPOINT_TRANSMIT_RANGE = new Holder<>(new Attribute(60_000_000));
    public static final Holder<Attribute> WAYPOINT_RECEIVE_RANGE = new Holder<>(new Attribute(60_000_000));

    private Attributes() {
    }
}
