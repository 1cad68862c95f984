package com.welletra.bot.data;

import com.welletra.bot.model.ItemGrade;

import java.util.ArrayList;
import java.util.List;

// Holds ItemGrade definitions
public class ItemGradeRegistry {
    public static List<ItemGrade> itemGrades; // ItemGrade definitions

    // Start with an empty list
    static {
        ItemGradeRegistry.itemGrades = new ArrayList<>();
    }

    // Returns the item grade with the given id, or null
    public static ItemGrade findItemGrade(int ig) {
        for (ItemGrade item : ItemGradeRegistry.itemGrades) {
            if (item.getID() == ig)
                return item;
        }
        return null;
    }
}
