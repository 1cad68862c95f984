/*
 * Event with a long timestamp and a spell ID alongside the inherited type code, both read-only.
 */
package com.welletra.bot.script.response;

public class ImmuneToHarmEvent extends BaseEvent {
    private long timestamp;
    private int spellID;

    public long getTimestamp() {
        return timestamp;
    }

    public int getSpellID() {
        return spellID;
    }
}
