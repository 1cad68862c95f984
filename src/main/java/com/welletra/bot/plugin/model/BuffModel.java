/*
 * Read-only pair of a buff ID and its remaining amount, with no setters.
 */
package com.welletra.bot.plugin.model;

public class BuffModel {
    private int buffID;
    private int remain;

    public int getBuffID() {
        return buffID;
    }

    public int getRemain() {
        return remain;
    }
}
