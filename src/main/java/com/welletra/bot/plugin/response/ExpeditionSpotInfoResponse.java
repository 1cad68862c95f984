/*
 * Carries the ID of the buff card tied to an expedition spot.
 */
package com.welletra.bot.plugin.response;

public class ExpeditionSpotInfoResponse extends BaseResponse {
    private int buffCardID;

    public int getBuffCardID() {
        return buffCardID;
    }
}
