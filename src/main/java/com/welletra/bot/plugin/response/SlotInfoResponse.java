/*
 * Holds the array of SlotModel entries in a slot reply, returned as stored.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.SlotModel;

public class SlotInfoResponse extends BaseResponse {
    private SlotModel[] slot;

    public SlotModel[] getSlot() {
        return slot;
    }
}
