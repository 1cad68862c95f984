/*
 * Holds an item grade's ID behind a getter; the class itself never assigns it.
 */
package com.welletra.bot.model;

/**
 * An item grade from the game's data table (assets), kept in ItemGradeRegistry.
 */
public class ItemGrade {
    private int ID;

    public int getID() {
        return ID;
    }
}
