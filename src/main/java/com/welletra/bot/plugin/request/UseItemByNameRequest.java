/*
 * Command naming an item to use by its name string.
 */
package com.welletra.bot.plugin.request;

public class UseItemByNameRequest extends BaseRequest {
    private String itemName;

    public UseItemByNameRequest(int cmd, String itemName) {
        super(cmd);
        this.itemName = itemName;
    }
}
