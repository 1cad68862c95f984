/*
 * Command carrying one UI node as a long value.
 */
package com.welletra.bot.plugin.request;

public class UITapRequest extends BaseRequest {
    private long node;

    public UITapRequest(int cmd, long node) {
        super(cmd);
        this.node = node;
    }

}
