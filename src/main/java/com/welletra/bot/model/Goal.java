/*
 * Holds a goal's ID behind a getter; the class itself never assigns it.
 */
package com.welletra.bot.model;

/**
 * A goal from the game's data table (assets), kept in GoalRegistry.
 */
public class Goal {
    private int ID;

    public int getID() {
        return ID;
    }
}
