/*
 * Command carrying one long ID value.
 */
package com.welletra.bot.plugin.request;

public class LongIDRequest extends BaseRequest {
    private long ID;

    public LongIDRequest(int cmd, long ID) {
        super(cmd);
        this.ID = ID;
    }
}
