package com.dorlerex.locatorbarredo;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Cooldown before the stone can be used again.
 * <p>
 * Stored in the player's persistent data compound so it survives relogging, as an absolute
 * game-time deadline. It is copied across player clones so death does not reset it.
 */
public final class StoneCooldown {
    private static final String TAG = "locatorbarredo_cooldown_until";

    private StoneCooldown() {
    }

    /**
     * Ticks left before the stone answers again; zero when it is ready.
     */
    public static int remainingTicks(ServerPlayer player) {
        // A missing tag reads as 0, which leaves zero or less remaining, so the stone is ready.
        long until = player.getPersistentData().getLongOr(TAG, 0);
        long left = until - player.level().getGameTime();
        // Clamped so that a deadline more than Integer.MAX_VALUE ticks away does not overflow the
        // int.
        return left <= 0 ? 0 : (int) Math.min(left, Integer.MAX_VALUE);
    }

    public static boolean isOnCooldown(ServerPlayer player) {
        return remainingTicks(player) > 0;
    }

    /**
     * Starts the cooldown; a zero length leaves the stone ready.
     */
    public static void apply(ServerPlayer player, int totalTicks) {
        // Overwrites any deadline already set, even a later one.
        player.getPersistentData().putLong(TAG, player.level().getGameTime() + totalTicks);
    }

    /**
     * Carries the timer across death. The deadline is an absolute game time, so the respawned copy
     * (same world) gets the same amount left.
     */
    public static void copy(Player original, Player fresh) {
        long until = original.getPersistentData().getLongOr(TAG, 0);
        // Only a positive deadline is copied. A missing one leaves the fresh player's data
        // unchanged.
        if (until > 0) {
            fresh.getPersistentData().putLong(TAG, until);
        }
    }
}
