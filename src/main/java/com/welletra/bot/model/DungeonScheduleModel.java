package com.welletra.bot.model;

public class DungeonScheduleModel {
    private int dungeonId;
    private int dungeonFloor;
    private int parameter;
    private int startTime;
    private int duration;
    private boolean[] availableDays;
    private int pathIndex;
    private boolean enabled = true;

    public DungeonScheduleModel(int dungeonId, int dungeonFloor, int parameter, int startTime, int duration,
                                boolean[] availableDays, int pathIndex) {
        this.dungeonId = dungeonId;
        this.dungeonFloor = dungeonFloor;
        this.parameter = parameter;
        this.startTime = startTime;
        this.duration = duration;
        this.availableDays = availableDays;
        this.pathIndex = pathIndex;
    }

    public int getDungeonId() {
        return dungeonId;
    }

    public int getDungeonFloor() {
        return dungeonFloor;
    }

    public int getParameter() {
        return parameter;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public boolean[] getAvailableDays() {
        return availableDays;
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
        return availableDays[day];
    }

    public boolean isSunday() {
        return availableDays[0];
    }

    public boolean isMonday() {
        return availableDays[1];
    }

    public boolean isTuesday() {
        return availableDays[2];
    }

    public boolean isWednesday() {
        return availableDays[3];
    }

    public boolean isThursday() {
        return availableDays[4];
    }

    public boolean isFriday() {
        return availableDays[5];
    }

    public boolean isSaturday() {
        return availableDays[6];
    }

    public void setSunday(boolean checked) {
        availableDays[0] = checked;
    }

    public void setMonday(boolean checked) {
        availableDays[1] = checked;
    }

    public void setTuesday(boolean checked) {
        availableDays[2] = checked;
    }

    public void setWednesday(boolean checked) {
        availableDays[3] = checked;
    }

    public void setThursday(boolean checked) {
        availableDays[4] = checked;
    }

    public void setFriday(boolean checked) {
        availableDays[5] = checked;
    }

    public void setSaturday(boolean checked) {
        availableDays[6] = checked;
    }
}
