/*
 * Command carrying one skill tree node ID as an int.
 */
package com.welletra.bot.plugin.request;

public class SkillTreeRepresentRequest extends BaseRequest {
    private int nodeID;

    public SkillTreeRepresentRequest(int cmd, int nodeID) {
        super(cmd);
        this.nodeID = nodeID;
    }
}
