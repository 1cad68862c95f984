/*
 * Request carrying a command code and the page and slot of the slot to use.
 */
package com.welletra.bot.plugin.request;

public class UseSlotRequest extends BaseRequest {
    private int page;
    private int slot;

    public UseSlotRequest(int cmd, int page, int slot) {
        super(cmd);
        this.page = page;
        this.slot = slot;
    }
}
