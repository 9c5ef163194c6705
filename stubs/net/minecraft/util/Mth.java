// Stand-in for Minecraft, which can't be had here: its math helpers.
package net.minecraft.util;

public final class Mth {

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    private Mth() {
    }
}
