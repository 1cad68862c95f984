/*
 * Command carrying one buff card ID as an int.
 */
package com.welletra.bot.plugin.request;

public class BuffCardInfoRequest extends BaseRequest {
    private int buffCardID;

    public BuffCardInfoRequest(int cmd, int buffCardID) {
        super(cmd);
        this.buffCardID = buffCardID;
    }
}
