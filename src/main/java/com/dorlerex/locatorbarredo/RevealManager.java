package com.dorlerex.locatorbarredo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTrackedWaypointPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.waypoints.Waypoint;

/**
 * Sends tracked waypoint packets directly to clients while reveals are active, since the locator
 * bar itself is suppressed.
 * <p>
 * A revealing user is shown the players they can scan; optionally, other players in range are
 * shown the revealing user in turn.
 * <p>
 * Nothing is persisted: when a reveal expires its markers are no longer wanted and the next sync
 * sends the removals.
 */
public final class RevealManager {
    // Ticks between forced resends of every marker
    private static final int FORCED_REFRESH_INTERVAL_TICKS = 20;

    /** Remaining reveal ticks per active user. */
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();

    /**
     * Last place each revealing user was seen online, used to keep exposing them while they are
     * not on the server.
     */
    private static final Map<UUID, Ghost> LAST_SEEN = new HashMap<>();

    /**
     * Dimension and block position from the last sync in which the user was online. The expose
     * path reports the centre of that block.
     */
    private record Ghost(ResourceKey<Level> dimension, BlockPos pos) {
    }

    /** Countdown to the next forced resend (see {@link #FORCED_REFRESH_INTERVAL_TICKS}). */
    private static int refreshCounter;

    private RevealManager() {
    }

    public static boolean isRevealing(ServerPlayer player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    /**
     * Fixed scan error per scanner, then per target. A scanner's entry is dropped only when its
     * reveal expires, so a target keeps the same error for the whole reveal.
     */
    private static final Map<UUID, Map<UUID, Vec3>> SCAN_OFFSETS = new HashMap<>();

    /** Below this no offset is applied; above it the offset starts at this distance - see {@link #scanOffset}. */
    private static final int MIN_EFFECTIVE_INACCURACY = 4;

    private static final RandomSource RANDOM = RandomSource.create();

    /**
     * Per receiver, the marker last sent for each subject. Removals are worked out against this,
     * so every subject added by a packet must be recorded here.
     */
    private static final Map<UUID, Map<UUID, Marker>> INJECTED = new HashMap<>();

    /**
     * A radius of zero or less means unlimited range, as in isScannable.
     */
    public static boolean hasScanTargets(ServerPlayer user) {
        int radius = Config.REVEAL_RADIUS.get();
        for (ServerPlayer candidate : user.level().getServer().getPlayerList().getPlayers()) {
            if (isScannable(candidate, user, radius)) {
                return true;
            }
        }
        return false;
    }

    public static void beginReveal(ServerPlayer player) {
        // put overwrites, so starting again during a reveal restarts the full duration rather than
        // adding to what is left.
        ACTIVE.put(player.getUUID(), Config.revealDurationTicks());
        Announcer.announce(player);
    }

    /**
     * Takes one connection back to zero: every marker we sent it is removed from the client and
     * forgotten.
     */
    public static void resetReceiver(ServerPlayer receiver) {
        // The ledger is dropped first, so the next sync treats nothing as sent and adds every
        // still-wanted marker afresh.
        Map<UUID, Marker> sent = INJECTED.remove(receiver.getUUID());
        if (sent == null) {
            return;
        }
        for (UUID subject : sent.keySet()) {
            receiver.connection.send(ClientboundTrackedWaypointPacket.removeWaypoint(subject));
        }
    }

    /** Forgets the ledger for a receiver that is gone, without sending anything. */
    public static void forgetReceiver(UUID receiverId) {
        INJECTED.remove(receiverId);
    }

    public static void clear() {
        ACTIVE.clear();
        INJECTED.clear();
        LAST_SEEN.clear();
        SCAN_OFFSETS.clear();
        refreshCounter = 0;
    }

    public static void tick(MinecraftServer server) {
        // Expiry runs before the sync so that a reveal ending this tick has its markers removed in
        // the same tick.
        expireReveals(server);
        syncWaypoints(server);
    }

    /**
     * Counts down active reveals and ends those that have run out.
     */
    private static void expireReveals(MinecraftServer server) {
        for (Iterator<Map.Entry<UUID, Integer>> it = ACTIVE.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, Integer> entry = it.next();
            int remaining = entry.getValue();
            // An entry is removed only on the tick after it reaches zero: a duration of 3 becomes
            // 2, 1, 0 and is removed on the fourth tick.
            if (remaining > 0) {
                entry.setValue(remaining - 1);
                continue;
            }
            UUID userId = entry.getKey();
            it.remove();
            // Dropping the last sighting stops an offline user from being exposed. Dropping the
            // offsets gives the next reveal fresh errors.
            LAST_SEEN.remove(userId);
            SCAN_OFFSETS.remove(userId);
            ServerPlayer user = server.getPlayerList().getPlayer(userId);
            if (user != null) {
                user.sendOverlayMessage(Component.translatable("locatorbarredo.message.expired"));
            }
        }
    }

    /**
     * Brings every client's injected markers in line with what it should currently see,
     * resending all of them periodically.
     */
    private static void syncWaypoints(MinecraftServer server) {
        // Pre-increment, so with an interval of 20 the first forced resend comes on the 20th call
        // and then every 20 ticks.
        boolean forceRefresh = ++refreshCounter >= FORCED_REFRESH_INTERVAL_TICKS;
        if (forceRefresh) {
            refreshCounter = 0;
        }

        Map<UUID, Map<UUID, Marker>> desired = computeDesired(server);

        removeStale(server, desired);
        sendCurrent(server, desired, forceRefresh);

        // removeStale can empty a receiver's map when all of its markers were removed. Such
        // entries are dropped so the ledger only holds receivers that still have markers.
        INJECTED.values().removeIf(Map::isEmpty);
    }

    private static void removeStale(MinecraftServer server, Map<UUID, Map<UUID, Marker>> desired) {
        for (Iterator<Map.Entry<UUID, Map<UUID, Marker>>> it = INJECTED.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<UUID, Map<UUID, Marker>> entry = it.next();
            ServerPlayer receiver = server.getPlayerList().getPlayer(entry.getKey());
            if (receiver == null) {
                it.remove(); // they disconnected; nobody is left to send the removal to
                continue;
            }
            // A receiver missing from desired loses every marker it was sent.
            Map<UUID, Marker> wanted = desired.getOrDefault(entry.getKey(), Map.of());
            for (Iterator<Map.Entry<UUID, Marker>> pings = entry.getValue().entrySet().iterator();
                 pings.hasNext(); ) {
                UUID subject = pings.next().getKey();
                if (wanted.containsKey(subject)) {
                    continue;
                }
                receiver.connection.send(ClientboundTrackedWaypointPacket.removeWaypoint(subject));
                pings.remove();
            }
        }
    }

    private static void sendCurrent(
            MinecraftServer server, Map<UUID, Map<UUID, Marker>> desired, boolean forceRefresh) {
        for (Map.Entry<UUID, Map<UUID, Marker>> receiverPings : desired.entrySet()) {
            ServerPlayer receiver = server.getPlayerList().getPlayer(receiverPings.getKey());
            // Nothing is sent or recorded for an offline receiver.
            if (receiver == null) {
                continue;
            }
            Map<UUID, Marker> sent = INJECTED.computeIfAbsent(receiverPings.getKey(), u -> new HashMap<>());
            for (Map.Entry<UUID, Marker> wanted : receiverPings.getValue().entrySet()) {
                UUID subject = wanted.getKey();
                Marker ping = wanted.getValue();
                // Markers are records, so equal content means an identical marker was already
                // sent. A forced refresh resends it anyway.
                if (!forceRefresh && ping.equals(sent.get(subject))) {
                    continue;
                }
                // The icon is looked up only at send time. An offline subject gets a default icon.
                receiver.connection.send(ping.track(subject, iconFor(server, subject)));
                sent.put(subject, ping);
            }
        }
    }

    /**
     * Computes what every client should currently see pinged:
     * <ul>
     *     <li>A revealing user sees every scannable player within the radius</li>
     *     <li>If enabled, every player within the radius sees the revealing user</li>
     * </ul>
     */
    private static Map<UUID, Map<UUID, Marker>> computeDesired(MinecraftServer server) {
        // An empty result makes removeStale clear every injected marker. This happens when the
        // last reveal ends or suppression is turned off.
        if (ACTIVE.isEmpty() || !Config.SUPPRESS_LOCATOR_BAR.get()) {
            return Map.of();
        }
        // The game rule is read from the overworld only.
        if (!server.overworld().getGameRules().get(GameRules.LOCATOR_BAR)) {
            return Map.of();
        }
        Map<UUID, Map<UUID, Marker>> desired = new HashMap<>();
        int radius = Config.REVEAL_RADIUS.get();
        int inaccuracy = Config.SCAN_INACCURACY_BLOCKS.get();
        Config.Precision scan = Config.SCAN_PRECISION.get();
        Config.Precision exposure = Config.EXPOSURE_PRECISION.get();
        boolean exposeUser = Config.REVEAL_USER_TO_OTHERS.get();
        for (UUID userId : ACTIVE.keySet()) {
            ServerPlayer user = server.getPlayerList().getPlayer(userId);
            // An offline user scans nothing, but their reveal keeps counting down.
            if (user == null) {
                continue;
            }
            // Refreshed on every sync while the user is online, so the ghost holds their position
            // on the last tick before they left.
            LAST_SEEN.put(userId, new Ghost(user.level().dimension(), user.blockPosition()));
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                if (!isScannable(other, user, radius)) {
                    continue;
                }
                Vec3 reported = other.position().add(scanOffset(userId, other.getUUID(), inaccuracy));
                put(desired, userId, other.getUUID(), markerFor(user, reported, scan));
            }
        }
        // This runs after the scan loop. When two revealing users scan each other, each one's
        // exposure marker (exposure precision, no offset) replaces the scan marker for the same
        // receiver and subject.
        if (exposeUser) {
            for (UUID userId : ACTIVE.keySet()) {
                ServerPlayer user = server.getPlayerList().getPlayer(userId);
                Ghost ghost = LAST_SEEN.get(userId);
                // The online position wins; offline, the last sighting is used. A user never seen
                // online during a sync has no ghost and is not exposed.
                ResourceKey<Level> dimension = user != null
                        ? user.level().dimension() : (ghost != null ? ghost.dimension() : null);
                Vec3 position = user != null
                        ? user.position() : (ghost != null ? Vec3.atCenterOf(ghost.pos()) : null);
                if (dimension == null) {
                    continue;
                }
                for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                    if (other.getUUID().equals(userId) || other.level().dimension() != dimension) {
                        continue;
                    }
                    // Distance is measured from the user's or ghost's position. A radius of zero
                    // or less means unlimited.
                    if (radius > 0 && other.position().distanceTo(position) > radius) {
                        continue;
                    }
                    // No scan offset is applied on this path
                    put(desired, other.getUUID(), userId, markerFor(other, position, exposure));
                }
            }
        }
        return desired;
    }

    private static void put(
            Map<UUID, Map<UUID, Marker>> desired, UUID receiver, UUID subject, Marker marker) {
        desired.computeIfAbsent(receiver, u -> new HashMap<>()).put(subject, marker);
    }

    /**
     * The error is picked once per scanner/target pair and kept until the scanner's reveal ends.
     */
    private static Vec3 scanOffset(UUID scanner, UUID target, int inaccuracy) {
        // An inaccuracy below 4 gives exact positions; for example, 3 yields no offset at all.
        if (inaccuracy < MIN_EFFECTIVE_INACCURACY) {
            return Vec3.ZERO;
        }
        // Random horizontal offset between MIN_EFFECTIVE_INACCURACY and inaccuracy blocks
        return SCAN_OFFSETS.computeIfAbsent(scanner, u -> new HashMap<>())
                .computeIfAbsent(target, t -> {
                    double angle = RANDOM.nextDouble() * 2.0 * Math.PI;
                    // The square root pushes distances toward the outer edge: with inaccuracy 20
                    // and a draw of 0.25, the offset is 4 + 16 × 0.5 = 12 blocks. Vertical error
                    // is always zero.
                    double distance = MIN_EFFECTIVE_INACCURACY
                            + (inaccuracy - MIN_EFFECTIVE_INACCURACY) * Math.sqrt(RANDOM.nextDouble());
                    return new Vec3(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);
                });
    }

    private static boolean isScannable(ServerPlayer candidate, ServerPlayer user, int radius) {
        // Never the user themselves, and never spectators.
        if (candidate == user || candidate.isSpectator()) {
            return false;
        }
        if (candidate.level() != user.level()) {
            return false;
        }
        if (WaypointSuppressor.isHiddenByVanilla(candidate)) {
            return false;
        }
        // Straight-line 3D distance to the user. A radius of zero or less means unlimited.
        return radius <= 0 || candidate.distanceTo(user) <= radius;
    }

    private static Marker markerFor(ServerPlayer receiver, Vec3 subjectPos,
                                    Config.Precision precision) {
        return switch (precision) {
            case EXACT -> new PosMarker(BlockPos.containing(subjectPos));
            case CHUNK -> new ChunkMarker(ChunkPos.containing(BlockPos.containing(subjectPos)));
            // Bearing computed from the receiver's position
            case DIRECTION -> {
                // The angle comes from the receiver-minus-subject vector rotated a quarter turn.
                // atan2 returns radians between -π and π, which AzimuthMarker wraps.
                Vec3 toward = receiver.position().subtract(subjectPos).rotateClockwise90();
                yield AzimuthMarker.of((float) Mth.atan2(toward.z(), toward.x()));
            }
        };
    }

    private static Waypoint.Icon iconFor(MinecraftServer server, UUID subject) {
        ServerPlayer player = server.getPlayerList().getPlayer(subject);
        return player != null
                ? player.waypointIcon().cloneAndAssignStyle(player)
                : new Waypoint.Icon();
    }

    /**
     * Direction only, quantized to {@link #STEPS_PER_TURN} steps per full turn.
     */
    private record AzimuthMarker(int steps) implements Marker {
        /**
         * Each of the 720 steps is half a degree. Turns smaller than a step produce an equal
         * marker and no packet until the forced refresh.
         */
        private static final int STEPS_PER_TURN = 720;
        private static final float STEP = (float) (2.0 * Math.PI / STEPS_PER_TURN);

        static AzimuthMarker of(float bearing) {
            // floorMod wraps negative bearings: -π/2 is -180 steps and is stored as 540; π and -π
            // both land on 360.
            return new AzimuthMarker(Math.floorMod(Math.round(bearing / STEP), STEPS_PER_TURN));
        }

        @Override
        public ClientboundTrackedWaypointPacket track(UUID id, Waypoint.Icon icon) {
            // The angle sent is the quantized one, from 0 up to just under 2π.
            return ClientboundTrackedWaypointPacket.addWaypointAzimuth(id, icon, steps * STEP);
        }
    }

    /** The subject's block position. */
    private record PosMarker(BlockPos pos) implements Marker {
        @Override
        public ClientboundTrackedWaypointPacket track(UUID id, Waypoint.Icon icon) {
            return ClientboundTrackedWaypointPacket.addWaypointPosition(id, icon, pos);
        }
    }

    /** The subject's chunk. */
    private record ChunkMarker(ChunkPos pos) implements Marker {
        @Override
        public ClientboundTrackedWaypointPacket track(UUID id, Waypoint.Icon icon) {
            return ClientboundTrackedWaypointPacket.addWaypointChunk(id, icon, pos);
        }
    }

    /**
     * What was last sent for one subject. Markers are compared by value, so a packet is skipped
     * only when the client was already sent an equal marker and no forced refresh is due.
     */
    private interface Marker {
        ClientboundTrackedWaypointPacket track(UUID id, Waypoint.Icon icon);
    }
}
