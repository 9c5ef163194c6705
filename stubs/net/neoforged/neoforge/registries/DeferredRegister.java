// Stand-in for NeoForge, which can't be had here: entries a mod names now and the registry event creates.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister {

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    private DeferredRegister() {
    }

    public static final class Items {
        private final String namespace;
        private final List<DeferredItem<?>> entries = new ArrayList<>();

        private Items(String namespace) {
            this.namespace = namespace;
        }

        public <I extends Item> DeferredItem<I> registerItem(
                String name, Function<Item.Properties, ? extends I> factory, UnaryOperator<Item.Properties> properties) {
            DeferredItem<I> item = new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name),
                    () -> factory.apply(properties.apply(new Item.Properties())));
            entries.add(item);
            return item;
        }

        /** The entries are created when the registry event is posted on the bus. */
        public void register(IEventBus bus) {
            bus.addListener(RegisterEvent.class, event -> entries.forEach(entry -> entry.register(event)));
        }
    }
}
