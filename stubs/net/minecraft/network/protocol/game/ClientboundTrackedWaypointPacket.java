// Stand-in for Minecraft, which can't be had here: adds a marker to the client's locator bar, or removes
// it.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.waypoints.Waypoint;

/** The target is a BlockPos, a ChunkPos or the angle as a Float; a removal has neither icon nor target. */
public record ClientboundTrackedWaypointPacket(Operation operation, UUID id, Waypoint.Icon icon, Object target)
        implements Packet {

    public enum Operation {
        TRACK,
        UNTRACK
    }

    public static ClientboundTrackedWaypointPacket removeWaypoint(UUID id) {
        return new ClientboundTrackedWaypointPacket(Operation.UNTRACK, id, null, null);
    }

    public static ClientboundTrackedWaypointPacket addWaypointPosition(UUID id, Waypoint.Icon icon, BlockPos pos) {
        return new ClientboundTrackedWaypointPacket(Operation.TRACK, id, icon, pos);
    }

    public static ClientboundTrackedWaypointPacket addWaypointChunk(UUID id, Waypoint.Icon icon, ChunkPos chunk) {
        return new ClientboundTrackedWaypointPacket(Operation.TRACK, id, icon, chunk);
    }

    public static ClientboundTrackedWaypointPacket addWaypointAzimuth(UUID id, Waypoint.Icon icon, float angle) {
        return new ClientboundTrackedWaypointPacket(Operation.TRACK, id, icon, angle);
    }
}
