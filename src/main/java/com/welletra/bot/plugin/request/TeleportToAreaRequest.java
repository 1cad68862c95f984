/*
 * Command carrying one land teleport ID as an int for area teleport.
 */
package com.welletra.bot.plugin.request;

public class TeleportToAreaRequest extends BaseRequest {
    private int landTeleportID;

    public TeleportToAreaRequest(int cmd, int landTeleportID) {
        super(cmd);
        this.landTeleportID = landTeleportID;
    }
}
