package com.welletra.bot.inventory;

import com.welletra.bot.plugin.model.ItemModel;

import java.util.ArrayList;

public class InventoryList extends ArrayList<ItemModel> {
    public int countByName(String name) {
        return countByName(name, false);
    }

    public int countByName(String name, boolean countLocked) {
        int count = 0;

        for (ItemModel item : this) {
            if (!countLocked && item.isLocked()) continue;

            if (name.equals(item.getItemName())) {
                count += item.getCount();
            }
        }

        return count;
    }

    public int countByIdAndLevel(int itemId, int level) {
        int count = 0;

        for (ItemModel item : this) {
            if (item.isLocked()) continue;

            if (item.getItemID() == itemId && item.getItemLevel() == level) {
                count += item.getCount();
            }
        }

        return count;
    }

    public ItemModel findByName(String name) {
        for (ItemModel item : this) {
            if (item.isLocked()) continue;

            if (name.equals(item.getItemName())) return item;
        }

        return null;
    }

    public ItemModel findByName(String name, boolean findLocked) {
        for (ItemModel item : this) {
            if (!findLocked && item.isLocked()) continue;

            if (name.equals(item.getItemName())) return item;
        }

        return null;
    }

    public ItemModel findByIdAndLevel(int itemId, int level) {
        for (ItemModel item : this) {
            if (item.isLocked()) continue;

            if (item.getItemID() == itemId && item.getItemLevel() == level) return item;
        }

        return null;
    }

    public boolean containsName(String itemName) {
        for (ItemModel item : this) {
            if (item.isLocked()) continue;

            if (itemName.equals(item.getItemName())) return true;
        }

        return false;
    }
}
