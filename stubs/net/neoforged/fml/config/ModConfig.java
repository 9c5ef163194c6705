// Stand-in for NeoForge's loader, which can't be had here: the kinds of config a mod registers.
package net.neoforged.fml.config;

public final class ModConfig {

    /** SERVER configs are loaded per world, from its serverconfig folder. */
    public enum Type {
        SERVER
    }

    private ModConfig() {
    }
}
