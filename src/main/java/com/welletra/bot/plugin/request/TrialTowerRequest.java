/*
 * Command carrying one trial tower floor number as an int.
 */
package com.welletra.bot.plugin.request;

public class TrialTowerRequest extends BaseRequest {
    private int floor;

    public TrialTowerRequest(int cmd, int floor) {
        super(cmd);
        this.floor = floor;
    }
}
