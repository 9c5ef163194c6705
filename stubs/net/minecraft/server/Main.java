// Stand-in for the host, which can't be had here: loads the mod as NeoForge does and plays a server on the
// world folder given, where one player uses a Locator Stone; prints what each player was sent.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import com.dorlerex.locatorbarredo.LocatorBarRedo;
import com.dorlerex.locatorbarredo.ModItems;
import com.dorlerex.locatorbarredo.RevealManager;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {

    /**
     * Unlike the game's entry point, which starts a dedicated server from its options, this plays
     * one scripted scene: args[0] must be the world folder, Alex's reveal is ticked to its end,
     * and every packet sent is printed with UUIDs swapped for names.
     */
    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(LocatorBarRedo.MODID);
        new LocatorBarRedo(modBus, container);
        modBus.post(new RegisterEvent());
        for (var tab : List.of(CreativeModeTabs.BUILDING_BLOCKS, CreativeModeTabs.TOOLS_AND_UTILITIES, CreativeModeTabs.COMBAT)) {
            System.out.println("Creative tab " + tab.identifier() + ": " + modBus.post(new BuildCreativeModeTabContentsEvent(tab)).entries);
        }

        MinecraftServer server = new MinecraftServer(Path.of(args[0]), container);
        ServerPlayer alex = join(server, "Alex", Level.OVERWORLD, 0.5, 64, 0.5);
        List<ServerPlayer> players = List.of(alex, join(server, "Steve", Level.OVERWORLD, 30.5, 64, 40.5),
                join(server, "Ari", Level.OVERWORLD, -700.5, 70, 1200.5), join(server, "Noor", Level.NETHER, 10.5, 40, 10.5));
        alex.setItemInHand(InteractionHand.MAIN_HAND, ModItems.LOCATOR_STONE.get().getDefaultInstance());
        System.out.println("Alex uses a Locator Stone: " + ModItems.LOCATOR_STONE.get().use(alex.level(), alex, InteractionHand.MAIN_HAND));
        int ticks = 0;
        do {
            server.tickServer();
            ticks++;
        } while (RevealManager.isRevealing(alex));
        System.out.println("The reveal ended after " + ticks + " ticks.");
        server.stopServer();

        for (ServerPlayer player : players) {
            System.out.println(player.getDisplayName() + " was sent:");
            for (var packet : player.connection.sent) {
                String line = packet.toString();
                for (ServerPlayer other : players) {
                    line = line.replace(other.getUUID().toString(), other.getDisplayName().getString());
                }
                System.out.println("  " + line);
            }
        }
    }

    private static ServerPlayer join(MinecraftServer server, String name, ResourceKey<Level> dimension, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server.getLevel(dimension), name);
        player.setPos(x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }
}
