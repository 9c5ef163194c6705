package com.dorlerex.locatorbarredo;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Hides players from the locator bar by zeroing their waypoint transmit and receive ranges through
 * a <em>transient</em> multiply-total modifier of fixed id, so it is never written to the save.
 * <p>
 * The modifier is applied or removed according to the config and re-checked periodically for
 * every online player.
 */
public final class WaypointSuppressor {
    private static final Identifier HIDE_ID =
            Identifier.fromNamespaceAndPath(LocatorBarRedo.MODID, "locator_bar_suppression");

    /**
     * Multiplying the final value by 1 + (-1) = 0 zeroes the range whatever else is applied; for
     * example, 60 blocks becomes 0.
     */
    private static final AttributeModifier HIDE = new AttributeModifier(
            HIDE_ID, -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    private static final List<Holder<Attribute>> SUPPRESSED = List.of(
            Attributes.WAYPOINT_TRANSMIT_RANGE, Attributes.WAYPOINT_RECEIVE_RANGE);

    /**
     * A config change reaches every online player within this many ticks.
     */
    private static final int RECONCILE_INTERVAL_TICKS = 20;

    private static int tickCounter;

    private WaypointSuppressor() {
    }

    public static void apply(ServerPlayer player) {
        if (Config.SUPPRESS_LOCATOR_BAR.get()) {
            suppress(player);
        } else {
            release(player);
        }
    }

    /**
     * Adds the hide modifier only where it is missing.
     */
    private static void suppress(ServerPlayer player) {
        for (Holder<Attribute> holder : SUPPRESSED) {
            AttributeInstance instance = player.getAttribute(holder);
            // Checked first so that a modifier already present is left untouched on each
            // reconcile.
            if (instance != null && !instance.hasModifier(HIDE_ID)) {
                instance.addOrUpdateTransientModifier(HIDE);
            }
        }
    }

    private static void release(ServerPlayer player) {
        for (Holder<Attribute> holder : SUPPRESSED) {
            AttributeInstance instance = player.getAttribute(holder);
            if (instance != null) {
                instance.removeModifier(HIDE_ID);
            }
        }
    }

    public static void reconcile(MinecraftServer server) {
        // Pre-increment, so players are rechecked on the 20th call and every 20 calls after.
        if (++tickCounter < RECONCILE_INTERVAL_TICKS) {
            return;
        }
        tickCounter = 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            apply(player);
        }
    }

    /**
     * True when the player's transmit range is zero or less without this mod's own modifier.
     *
     * <p>The modifiers other than ours are folded like attribute instances do: every
     * {@code ADD_VALUE} onto the base, then every {@code ADD_MULTIPLIED_BASE}, then every
     * {@code ADD_MULTIPLIED_TOTAL}. Our own hide modifier is skipped — counting it would mark
     * every suppressed player as hidden.
     */
    public static boolean isHiddenByVanilla(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.WAYPOINT_TRANSMIT_RANGE);
        if (instance == null) {
            return true; // no transmit range attribute is treated as hidden
        }
        double result = instance.getBaseValue();
        for (AttributeModifier modifier : instance.getModifiers()) {
            if (!modifier.id().equals(HIDE_ID)
                    && modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                result += modifier.amount();
            }
        }
        // The multiplied-base step uses the value after all additions: base 60 with +20 and a 0.5
        // multiplied-base modifier gives 80 + 40 = 120.
        double base = result;
        for (AttributeModifier modifier : instance.getModifiers()) {
            if (!modifier.id().equals(HIDE_ID)
                    && modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                result += base * modifier.amount();
            }
        }
        for (AttributeModifier modifier : instance.getModifiers()) {
            if (!modifier.id().equals(HIDE_ID)
                    && modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                // Multiplied-total modifiers compound: 120 with -0.5 and then +1.0 gives 60 and
                // then 120.
                result *= 1.0 + modifier.amount();
            }
        }
        // Zero or below counts as hidden, so a player zeroed by any other modifier is left out of
        // scans.
        return result <= 0.0;
    }
}
