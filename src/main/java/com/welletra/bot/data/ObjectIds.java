/*
 * Lists object ids in six int arrays declared as constants of an annotation type; every array is
 * in strictly ascending order with no repeats.
 */
package com.welletra.bot.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ObjectIds {
    /**
     * Ascending order lets Arrays.binarySearch work on any group, so keep new ids in order.
     */
    public static final int[] groupA = {
            3, 11331, 21422, 21432, 21442, 51964, 52703, 53382, 53593, 54144,
            54154, 54164, 55094, 55114, 55381, 58823, 61951, 62202, 62212,
            62583, 62613, 64121, 64131, 64141
    };
    public static final int[] groupB = {
            88, 91, 92, 108, 114, 133, 462, 562, 11081, 11121, 21362, 21372,
            52644, 53883, 60862, 62263, 62273, 62382, 62392, 62402, 62412, 62734
    };
    public static final int[] groupC = {
            65714, 66384, 66394, 66404, 66414, 66424, 66724
    };
    public static final int[] groupD = {
            37, 302
    };
    public static final int[] groupE = {
            250, 58753, 61013, 61023
    };
    public static final int[] groupF = {
            52982, 53212, 53222, 53232, 53242, 53252, 53412, 54382, 58101, 61211,
            64407, 64417, 64427, 64437, 64447, 64457, 64467, 64477, 64487, 64497,
            66244
    };
}
