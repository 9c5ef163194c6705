/*
 * Defines the mod's server configuration on a single ModConfigSpec builder. Each static field
 * registers one key with its default and, for integers, an allowed range, and these run in
 * declaration order as the class initialises. SPEC is built from the builder after every key has
 * been defined, and LocatorBarRedo registers it as a SERVER config. The helper methods turn
 * seconds into ticks at 20 per second, and fall back to the vanilla marker width while the spec is
 * not yet loaded.
 */
package com.dorlerex.locatorbarredo;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side configuration of the mod.
 */
public final class Config {

    /** How precisely a listed player's position is shown on the locator bar. */
    public enum Precision {
        EXACT,
        CHUNK,
        DIRECTION
    }

    /**
     * Every define call appends to this builder, so a new value has to be declared above SPEC to
     * be part of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue SUPPRESS_LOCATOR_BAR = BUILDER
            .comment(
                    "Master switch. While true, the vanilla locator bar is suppressed for everyone and a",
                    "Locator Stone is the only way anybody appears on it.",
                    "Set to false to hand the vanilla locator bar back without uninstalling the mod."
            )
            .define("suppressLocatorBar", true);

    /**
     * The allowed range of 1 to 3600 seconds becomes 20 to 72,000 ticks through
     * revealDurationTicks.
     */
    public static final ModConfigSpec.IntValue REVEAL_DURATION_SECONDS = BUILDER
            .comment("How long one Locator Stone keeps the bar lit, in seconds.")
            .defineInRange("revealDurationSeconds", 10, 1, 60 * 60);

    /**
     * The maximum of 86,400 seconds is 1,728,000 ticks, which fits comfortably in an int after the
     * ×20.
     */
    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS = BUILDER
            .comment(
                    "Cooldown applied to the user after activating a stone, in seconds.",
                    "0 disables the cooldown entirely, which is only sensible for testing."
            )
            .defineInRange("cooldownSeconds", 300, 0, 24 * 60 * 60);

    /**
     * The upper bound is 60,000,000 blocks.
     */
    public static final ModConfigSpec.IntValue REVEAL_RADIUS = BUILDER
            .comment("Maximum distance in blocks at which players are revealed. 0 means unlimited.")
            .defineInRange("revealRadius", 0, 0, 60_000_000);

    public static final ModConfigSpec.EnumValue<Precision> SCAN_PRECISION = BUILDER
            .comment(
                    "How precisely the stone's user sees everyone else. EXACT, CHUNK or DIRECTION.",
                    "Drop this to CHUNK or DIRECTION if unlimited exact positions prove too strong."
            )
            .defineEnum("scanPrecision", Precision.EXACT);

    public static final ModConfigSpec.IntValue SCAN_INACCURACY_BLOCKS = BUILDER
            .comment(
                    "How far a scanned player's marker may sit from where they actually are, in blocks.",
                    "0 is pinpoint accuracy. Larger values turn the stone from a GPS into a rough bearing,",
                    "without hiding the target's general direction.",
                    "The offset is picked once per scan and then held, so a target cannot be pinned down",
                    "by watching their marker drift over the duration.",
                    "Values below 4 behave as 0: the client snaps a marker back onto the real player",
                    "whenever it is sent within 3 blocks of them, so smaller offsets have no effect.",
                    "Applies to what the stone's user sees. Their own exposure is always exact."
            )
            .defineInRange("scanInaccuracyBlocks", 0, 0, 4096);

    /**
     * The lower bound uses VANILLA_MARKER_WIDTH, which is declared further down. Qualifying it
     * with Config is what allows the forward reference, and as a compile-time constant its value
     * of 9 is already fixed during static initialisation. The allowed range is 9 to 64 pixels.
     */
    public static final ModConfigSpec.IntValue MARKER_WIDTH_PIXELS = BUILDER
            .comment(
                    "Width, in GUI pixels, of a marker on the locator bar. The bar itself is 182 wide.",
                    "Vanilla draws 9. The default here is 54, which covers roughly a third of the bar, so a",
                    "marker reads as an arc to search rather than a point to walk straight at.",
                    "Set it to 9 for vanilla sizing.",
                    "This is cosmetic: it changes how precise the bar looks, not what the server sends.",
                    "Pair it with scanInaccuracyBlocks if you want the underlying reading to be vague too."
            )
            .defineInRange("markerWidthPixels", 54, Config.VANILLA_MARKER_WIDTH, 64);

    public static final ModConfigSpec.BooleanValue REVEAL_USER_TO_OTHERS = BUILDER
            .comment("While the stone is active, also light the user up on everyone else's locator bar.")
            .define("revealUserToOthers", true);

    public static final ModConfigSpec.EnumValue<Precision> EXPOSURE_PRECISION = BUILDER
            .comment("How precisely everyone else sees the user. Only used when revealUserToOthers is true.")
            .defineEnum("exposurePrecision", Precision.EXACT);

    public static final ModConfigSpec.BooleanValue BROADCAST_COORDINATES = BUILDER
            .comment("Include the user's exact coordinates in the server-wide announcement.")
            .define("broadcastCoordinates", true);

    public static final ModConfigSpec.BooleanValue BROADCAST_TO_CHAT = BUILDER
            .comment("Also print the announcement to chat, so it survives in scrollback after the title fades.")
            .define("broadcastToChat", true);

    public static final ModConfigSpec.BooleanValue CONSUME_ON_USE = BUILDER
            .comment("Destroy the stone when it is used. Off by default — the cooldown does the balancing.")
            .define("consumeOnUse", false);

    /**
     * Built only after every value above is defined.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /** Marker width drawn by the vanilla locator bar, used while the config is not loaded. */
    public static final int VANILLA_MARKER_WIDTH = 9;

    /**
     * The default of 10 s gives 200 ticks.
     */
    public static int revealDurationTicks() {
        return REVEAL_DURATION_SECONDS.get() * 20;
    }

    /**
     * The default of 300 s gives 6,000 ticks, and a setting of 0 gives 0, which LocatorStoneItem
     * treats as no cooldown.
     */
    public static int cooldownTicks() {
        return COOLDOWN_SECONDS.get() * 20;
    }

    /**
     * Returns 9 until the spec is loaded instead of reading the config value, so the marker width
     * is usable even when the server config has not been loaded yet.
     */
    public static int markerWidthPixels() {
        return SPEC.isLoaded() ? MARKER_WIDTH_PIXELS.get() : VANILLA_MARKER_WIDTH;
    }

    private Config() {
    }
}
