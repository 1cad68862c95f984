/*
 * Request carrying a command code and a list of StorageItem entries; the field holds the caller's
 * list itself, so later changes to that list show through.
 */
package com.welletra.bot.plugin.request;

import java.util.List;

public class SetExtractItemRequest extends BaseRequest {
    private List<StorageItem> items;

    public SetExtractItemRequest(int cmd, List<StorageItem> items) {
        super(cmd);
        this.items = items;
    }
}
