/*
 * Tracks trial tower progress: the current floor, the try count and the floors already counted as
 * passed.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.inventory.ArrayUtils;

public class TrialTowerStatusResponse extends BaseResponse {
    private int curFloor;
    private int[] floors;
    private int tryCount;

    public int getCurFloor() {
        return curFloor;
    }

    public int getTryCount() {
        return tryCount;
    }

    /**
     * A floor counts as passed only if it appears in floors; the membership check is left to
     * ArrayUtils.contains.
     */
    public boolean isFloorPassed(int floor) {
        return ArrayUtils.contains(floors, floor);
    }

    public int[] getFloors() {
        return floors;
    }
}
