/*
 * Command pairing a boolean status with a monster name for quests.
 */
package com.welletra.bot.plugin.request;

public class SetQuestMonsterRequest extends BaseRequest {
    private boolean status;
    private String name;

    public SetQuestMonsterRequest(int cmd, boolean status, String name) {
        super(cmd);
        this.status = status;
        this.name = name;
    }
}
