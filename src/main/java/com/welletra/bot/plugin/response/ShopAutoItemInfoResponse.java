/*
 * Holds the array of ShopAutoItem entries in this reply, returned as stored without copying.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ShopAutoItem;

public class ShopAutoItemInfoResponse extends BaseResponse {
    private ShopAutoItem[] items;

    public ShopAutoItem[] getItems() {
        return items;
    }
}
