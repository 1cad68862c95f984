/*
 * Carries one clan value: the count of donations still left.
 */
package com.welletra.bot.plugin.response;

public class ClanInfoResponse extends BaseResponse {
    private int donateRemainCount;

    public int getDonateRemainCount() {
        return donateRemainCount;
    }
}
