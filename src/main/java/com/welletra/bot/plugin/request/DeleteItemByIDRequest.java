/*
 * Command naming an item to delete by its int ID.
 */
package com.welletra.bot.plugin.request;

public class DeleteItemByIDRequest extends BaseRequest {
    private int itemID;

    public DeleteItemByIDRequest(int cmd, int itemID) {
        super(cmd);
        this.itemID = itemID;
    }
}
