/*
 * Holds the array of ItemModel entries in a gacha item reply, returned as stored.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ItemModel;

public class GachaItemInfoResponse extends BaseResponse {
    private ItemModel[] item;

    public ItemModel[] getItem() {
        return item;
    }
}
