/*
 * Event carrying a single integer index next to the inherited type code, read-only from outside.
 */
package com.welletra.bot.script.response;

public class SelectTargetEvent extends BaseEvent {
    private int index;

    public int getIndex() {
        return index;
    }
}
