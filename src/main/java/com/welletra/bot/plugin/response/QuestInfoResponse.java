/*
 * Holds quest models and finds one by its quest ID.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.QuestModel;

public class QuestInfoResponse extends BaseResponse {
    private QuestModel[] quest;

    public QuestModel[] getQuest() {
        return quest;
    }

    /**
     * Scans in order and returns the first match, or null when none matches; a null quest array
     * throws NullPointerException.
     */
    public QuestModel getQuestByID(int id) {
        for (QuestModel model : quest) {
            if (model.getQuestID() == id) {
                return model;
            }
        }
        return null;
    }
}
