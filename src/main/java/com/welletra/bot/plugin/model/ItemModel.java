/*
 * Read-only snapshot of one inventory item: ID, level, name, stack count and whether it is locked
 * or equipped. BagInfoResponse carries an array of these.
 */
package com.welletra.bot.plugin.model;

public class ItemModel {
    private int itemID;
    private int itemLevel;
    private String itemName;
    private int count;
    private boolean locked;
    private boolean equiped;

    public int getItemID() {
        return itemID;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public String getItemName() {
        return itemName;
    }

    public int getCount() {
        return count;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEquiped() {
        return equiped;
    }
}
