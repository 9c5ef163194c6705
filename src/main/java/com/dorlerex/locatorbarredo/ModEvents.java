/*
 * Connects game-bus events to the mod's state holders. Every server tick first advances reveals
 * and then reconciles waypoint suppression. Login, respawn and dimension changes reapply
 * suppression, and respawn and dimension changes also reset the player's reveal receiver state,
 * while logout forgets it by UUID. The stone cooldown is carried across player clones and
 * redisplayed on login, and reveal state is cleared when the server stops.
 */
package com.dorlerex.locatorbarredo;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ModEvents {

    private ModEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Reveals are updated first, then the suppression is reconciled.
        RevealManager.tick(event.getServer());
        WaypointSuppressor.reconcile(event.getServer());
    }

    /** Applies the suppression and restores the displayed stone cooldown on login. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Ignores anything that is not a server-side player.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        WaypointSuppressor.apply(player);

        // Restore the displayed cooldown from the stored stone cooldown.
        int remaining = StoneCooldown.remainingTicks(player);
        if (remaining > 0) {
            // The vanilla tracker only needs a stack of the item, so a default instance is enough.
            // Using the stored remaining ticks makes the greyed-out hotbar slot end when the real
            // cooldown does.
            player.getCooldowns().addCooldown(ModItems.LOCATOR_STONE.get().getDefaultInstance(), remaining);
        }
    }

    /** Carries the stone cooldown over to the cloned player. */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Clone fires when a new player entity replaces the old one, such as on respawn after
        // death. Without this copy, dying would wipe the cooldown.
        StoneCooldown.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Keyed by UUID, since the player entity is going away.
            RevealManager.forgetReceiver(player.getUUID());
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointSuppressor.apply(player);
            RevealManager.resetReceiver(player);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointSuppressor.apply(player);
            RevealManager.resetReceiver(player);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clears static reveal state so none of it carries over into the next server started in
        // the same process.
        RevealManager.clear();
    }
}
