/*
 * Command naming an item to delete by its long key.
 */
package com.welletra.bot.plugin.request;

public class DeleteItemRequest extends BaseRequest {
    private long itemKey;

    public DeleteItemRequest(int cmd, long itemKey) {
        super(cmd);
        this.itemKey = itemKey;
    }
}
