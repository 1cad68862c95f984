/*
 * Command carrying a list of int item IDs for deletion.
 */
package com.welletra.bot.plugin.request;

import java.util.List;

public class SetDeleteItemRequest extends BaseRequest {
    /**
     * Kept by reference, so later changes to the caller's list show here.
     */
    private List<Integer> items;

    public SetDeleteItemRequest(int cmd, List<Integer> items) {
        super(cmd);
        this.items = items;
    }
}
