// Stand-in for Minecraft's server, which can't be had here: three levels, a player list, ticks, and the
// SERVER configs loaded per world as NeoForge does.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    /**
     * Starts a server on the world folder. Each SERVER config the mods registered is read from
     * serverconfig/MODID-server.toml there; a missing file leaves every value at its default.
     */
    public MinecraftServer(Path worldDir, ModContainer... mods) {
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
        for (ModContainer mod : mods) {
            ModConfigSpec spec = mod.configs.get(ModConfig.Type.SERVER);
            if (spec != null) {
                Path file = worldDir.resolve("serverconfig").resolve(mod.getModId() + "-server.toml");
                spec.load(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING).valueMap());
            }
        }
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** One tick: every level's game time advances, then ServerTickEvent.Post is posted. */
    public void tickServer() {
        levels.values().forEach(ServerLevel::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
    }
}
