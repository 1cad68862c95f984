/*
 * Root event type holding one integer type code that every subclass here inherits.
 */
package com.welletra.bot.script.response;

public class BaseEvent {
    private int type;

    public int getType() {
        return type;
    }
}
