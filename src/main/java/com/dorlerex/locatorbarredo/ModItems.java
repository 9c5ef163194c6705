/*
 * Registers the Locator Stone through a deferred item register and adds it to the Tools &
 * Utilities creative tab.
 */
package com.dorlerex.locatorbarredo;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    /**
     * LocatorBarRedo binds this register to the mod bus, and LOCATOR_STONE.get() works only once
     * registration has run.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(LocatorBarRedo.MODID);

    public static final DeferredItem<LocatorStoneItem> LOCATOR_STONE =
            ITEMS.registerItem(
                    "locator_stone",
                    LocatorStoneItem::new,
                    properties -> properties.stacksTo(1).rarity(Rarity.RARE)
            );

    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The listener is called for every tab, so this filter keeps the stone to one of them.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(LOCATOR_STONE);
        }
    }

    private ModItems() {
    }
}
