/*
 * One scheduled preset switch: a time, the index of the backup preset to load, an enabled flag and
 * seven weekday flags. AutoPlayScript rereads an array of these from settings as JSON, packs the
 * weekday flags Sunday first into an array and loads the preset once when TimeUtils.isInWindow
 * accepts the entry.
 */
package com.welletra.bot.model;

public class SwitchBackupModel {
    /**
     * Handed unchanged to TimeUtils.isInWindow with a window of 60.
     */
    private int time;
    /**
     * Forwarded to ScriptControl.switchPreset when the entry fires.
     */
    private int backupIndex;
    /**
     * Starts true and the constructor leaves it so; only setEnabled turns an entry off.
     */
    private boolean enabled = true;
    private boolean sunday;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;

    /**
     * Time and backup index are fixed after construction while the enabled and weekday flags stay
     * settable; the day arguments run Sunday to Saturday, the same order switchBackups uses to
     * build its day array.
     */
    public SwitchBackupModel(int time, int backupIndex, boolean sunday, boolean monday, boolean tuesday,
                             boolean wednesday, boolean thursday, boolean friday, boolean saturday) {
        this.time = time;
        this.backupIndex = backupIndex;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
    }

    public int getTime() {
        return time;
    }

    public int getBackupIndex() {
        return backupIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }
}
