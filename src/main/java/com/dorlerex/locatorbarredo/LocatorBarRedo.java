/*
 * Mod entry point. The constructor binds the item register and the creative-tab listener to the
 * mod event bus, subscribes ModEvents to the game event bus and registers the server config spec.
 */
package com.dorlerex.locatorbarredo;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(LocatorBarRedo.MODID)
public class LocatorBarRedo {

    public static final String MODID = "locatorbarredo";

    public static final Logger LOGGER = LogUtils.getLogger();

    public LocatorBarRedo(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        modEventBus.addListener(ModItems::addToCreativeTab);

        // Passing the class rather than an instance subscribes only its static @SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(ModEvents.class);

        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }
}
