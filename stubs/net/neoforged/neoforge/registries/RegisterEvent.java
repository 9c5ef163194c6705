// Stand-in for NeoForge, which can't be had here: posted on the mod bus when the item registry is filled.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    /** The items registered, by id. */
    public final Map<Identifier, Item> items = new LinkedHashMap<>();
}
