/*
 * Command carrying one expedition spot ID as an int.
 */
package com.welletra.bot.plugin.request;

public class ExpeditionSpotInfoRequest extends BaseRequest {
    private int spotID;

    public ExpeditionSpotInfoRequest(int cmd, int spotID) {
        super(cmd);
        this.spotID = spotID;
    }
}
