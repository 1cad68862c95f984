/*
 * Mutable settings for one magic doll expedition entry: an on/off flag that starts enabled, a doll
 * name, a spot ID and two buff checkboxes reached by index.
 */
package com.welletra.bot.model;

public class MagicDollExpeditionModel {
    private boolean enabled = true;
    private String magicDollName;
    private int spotID;
    /**
     * Fixed at two slots, so getBuff and setBuff accept only index 0 or 1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] buff = new boolean[2];

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMagicDollName() {
        return magicDollName;
    }

    public void setMagicDollName(String magicDollName) {
        this.magicDollName = magicDollName;
    }

    public int getSpotID() {
        return spotID;
    }

    public void setSpotID(int spotID) {
        this.spotID = spotID;
    }

    public boolean getBuff(int index) {
        return buff[index];
    }

    public void setBuff(int index, boolean checked) {
        buff[index] = checked;
    }
}
