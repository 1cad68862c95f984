/*
 * Request carrying a command code and the spot ID to teleport to.
 */
package com.welletra.bot.plugin.request;

public class TeleportRequest extends BaseRequest {
    private int spotID;

    public TeleportRequest(int cmd, int spotID) {
        super(cmd);
        this.spotID = spotID;
    }
}
