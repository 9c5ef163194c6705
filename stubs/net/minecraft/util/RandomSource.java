// Stand-in for Minecraft, which can't be had here: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    double nextDouble();

    static RandomSource create() {
        return new Random()::nextDouble;
    }
}
