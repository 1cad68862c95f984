/*
 * Request carrying a command code and a list of PurchaseItem entries; the field holds the caller's
 * list itself, so later changes to that list show through.
 */
package com.welletra.bot.plugin.request;

import java.util.List;

public class SetPurchaseItemRequest extends BaseRequest {
    private List<PurchaseItem> items;

    public SetPurchaseItemRequest(int cmd, List<PurchaseItem> items) {
        super(cmd);
        this.items = items;
    }
}
