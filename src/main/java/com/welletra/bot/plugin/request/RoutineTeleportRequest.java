/*
 * Command carrying one routine ID as an int.
 */
package com.welletra.bot.plugin.request;

public class RoutineTeleportRequest extends BaseRequest {
    private int routineID;

    public RoutineTeleportRequest(int cmd, int routineID) {
        super(cmd);
        this.routineID = routineID;
    }
}
