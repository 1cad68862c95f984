/*
 * Command carrying one quest ID as an int.
 */
package com.welletra.bot.plugin.request;

public class QuestRequest extends BaseRequest {
    private int questID;

    public QuestRequest(int cmd, int questID) {
        super(cmd);
        this.questID = questID;
    }
}
