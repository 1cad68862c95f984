/*
 * Carries a world ID and an int timestamp, both returned unchanged.
 */
package com.welletra.bot.plugin.response;

public class TimeLimitInfoResponse extends BaseResponse {
    private int worldID;
    private int timestamp;

    public int getWorldID() {
        return worldID;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
