/*
 * Adds a path index and an on/off switch to DungeonModel. It also gives named accessors over the
 * inherited availableDays array, indexed from 0 for Sunday to 6 for Saturday.
 */
package com.welletra.bot.model;

/**
 * A dungeon entry of the schedule list: the dungeon, floor and time window of DungeonModel, the
 * recorded path to take and whether the entry is on.
 */
public class DungeonScheduleModel extends DungeonModel {
    private int pathIndex;
    /**
     * Starts true, so a new schedule entry is on until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public DungeonScheduleModel(int dungeonId, int dungeonFloor, int parameter, int startTime, int duration,
                                boolean[] availableDays, int pathIndex) {
        // availableDays goes to DungeonModel; every day accessor below reads or writes it through
        // getAvailableDays.
        super(dungeonId, dungeonFloor, parameter, startTime, duration, availableDays);
        this.pathIndex = pathIndex;
    }

    public int getPathIndex() {
        return pathIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // day: 0 = Sunday ... 6 = Saturday
    public boolean isDayOfWeek(int day) {
        // There is no range check, so a day outside the array's bounds throws
        // ArrayIndexOutOfBoundsException; isDayOfWeek(3) reads the same slot as isWednesday.
        return getAvailableDays()[day];
    }

    public boolean isSunday() {
        return getAvailableDays()[0];
    }

    public boolean isMonday() {
        return getAvailableDays()[1];
    }

    public boolean isTuesday() {
        return getAvailableDays()[2];
    }

    public boolean isWednesday() {
        return getAvailableDays()[3];
    }

    public boolean isThursday() {
        return getAvailableDays()[4];
    }

    public boolean isFriday() {
        return getAvailableDays()[5];
    }

    public boolean isSaturday() {
        return getAvailableDays()[6];
    }

    public void setSunday(boolean checked) {
        // Each setter writes into the array getAvailableDays returns, at the same index as its
        // getter. So setSunday(true) makes isDayOfWeek(0) true when that array is the stored one.
        getAvailableDays()[0] = checked;
    }

    public void setMonday(boolean checked) {
        getAvailableDays()[1] = checked;
    }

    public void setTuesday(boolean checked) {
        getAvailableDays()[2] = checked;
    }

    public void setWednesday(boolean checked) {
        getAvailableDays()[3] = checked;
    }

    public void setThursday(boolean checked) {
        getAvailableDays()[4] = checked;
    }

    public void setFriday(boolean checked) {
        getAvailableDays()[5] = checked;
    }

    public void setSaturday(boolean checked) {
        getAvailableDays()[6] = checked;
    }
}
