// Stand-in for Minecraft, which can't be had here: a marker on the locator bar.
package net.minecraft.world.waypoints;

import net.minecraft.world.entity.player.Player;

public interface Waypoint {

    /** How a marker is drawn. Nothing here draws, so it holds nothing. */
    record Icon() {

        public Icon cloneAndAssignStyle(Player player) {
            return new Icon();
        }
    }
}
