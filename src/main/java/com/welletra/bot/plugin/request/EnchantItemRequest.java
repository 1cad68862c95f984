/*
 * Command pairing a long item key with the long key of a scroll.
 */
package com.welletra.bot.plugin.request;

public class EnchantItemRequest extends BaseRequest {
    private long itemKey;
    private long scrollKey;

    public EnchantItemRequest(int cmd, long itemKey, long scrollKey) {
        super(cmd);
        this.itemKey = itemKey;
        this.scrollKey = scrollKey;
    }
}
