/*
 * Holds an HP-reduction amount next to the event type inherited from BaseEvent.
 */
package com.welletra.bot.script.response;

public class AttackEvent extends BaseEvent {
    private int hpReduced;

    public int getHpReduced() {
        return hpReduced;
    }
}
