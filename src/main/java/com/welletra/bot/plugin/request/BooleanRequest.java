/*
 * Command carrying a single boolean status flag.
 */
package com.welletra.bot.plugin.request;

public class BooleanRequest extends BaseRequest {
    private boolean status;

    public BooleanRequest(int cmd, boolean status) {
        super(cmd);
        this.status = status;
    }
}
