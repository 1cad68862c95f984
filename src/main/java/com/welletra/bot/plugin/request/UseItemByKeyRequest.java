/*
 * Command naming an item to use by its long key.
 */
package com.welletra.bot.plugin.request;

public class UseItemByKeyRequest extends BaseRequest {
    private long itemKey;

    public UseItemByKeyRequest(int cmd, long itemKey) {
        super(cmd);
        this.itemKey = itemKey;
    }
}
