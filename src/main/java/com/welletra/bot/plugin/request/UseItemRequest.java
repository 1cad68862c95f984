/*
 * Request carrying a command code and the page and slot of the item to use.
 */
package com.welletra.bot.plugin.request;

public class UseItemRequest extends BaseRequest {
    private int page;
    private int slot;

    public UseItemRequest(int cmd, int page, int slot) {
        super(cmd);
        this.page = page;
        this.slot = slot;
    }
}
