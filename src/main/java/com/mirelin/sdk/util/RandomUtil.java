/*
 * A lazily created shared Random produces integers in inclusive ranges.
 */
package com.mirelin.sdk.util;

import java.util.Random;

public class RandomUtil {
    private static Random random;

    private static Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    public static int nextIntInRange(int min, int max) {
        // Both ends are included: min 3 and max 5 give nextInt(3)+3, which is 3, 4 or 5.
        return getRandom().nextInt(max + 1 - min) + min;
    }
}
