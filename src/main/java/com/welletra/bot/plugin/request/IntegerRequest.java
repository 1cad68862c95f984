/*
 * Command carrying a single int status value.
 */
package com.welletra.bot.plugin.request;

public class IntegerRequest extends BaseRequest {
    private int status;

    public IntegerRequest(int cmd, int status) {
        super(cmd);
        this.status = status;
    }
}
