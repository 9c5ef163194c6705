// Stand-in for NeoForge, which can't be had here: an item that exists once the registry event is posted.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> implements ItemLike, Supplier<T> {
    private final Identifier id;
    private final Supplier<T> factory;
    private T value;

    DeferredItem(Identifier id, Supplier<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    /** Fails before the registry event, when the item does not exist yet. */
    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry not present: " + id);
        }
        return value;
    }

    @Override
    public Item asItem() {
        return get();
    }

    void register(RegisterEvent event) {
        value = factory.get();
        event.items.put(id, value);
    }
}
