/*
 * Response that adds the bag's items, handing out the very array it holds.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ItemModel;

public class BagInfoResponse extends BaseResponse {
    private ItemModel[] bag;

    public ItemModel[] getBag() {
        return bag;
    }
}
