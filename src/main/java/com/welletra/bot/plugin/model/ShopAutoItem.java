/*
 * Read-only pair of an item ID and an amount, with no setters.
 */
package com.welletra.bot.plugin.model;

public class ShopAutoItem {
    private int itemID;
    private int amount;

    public int getItemID() {
        return itemID;
    }

    public int getAmount() {
        return amount;
    }
}
