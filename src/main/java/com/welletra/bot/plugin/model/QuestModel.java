/*
 * Holds a quest ID behind a getter; the class itself never assigns it.
 */
package com.welletra.bot.plugin.model;

public class QuestModel {
    private int questID;

    public int getQuestID() {
        return questID;
    }
}
