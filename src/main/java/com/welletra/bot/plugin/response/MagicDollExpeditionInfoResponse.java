/*
 * Carries a single count value from a magic doll expedition reply.
 */
package com.welletra.bot.plugin.response;

public class MagicDollExpeditionInfoResponse extends BaseResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
