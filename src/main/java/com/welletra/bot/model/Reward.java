/*
 * Exposes a reward's ID and name through getters; the class itself never assigns either field.
 */
package com.welletra.bot.model;

/**
 * A reward from the game's data table (assets), kept in RewardRegistry; the reward picker lists
 * their names.
 */
public class Reward {
    private int ID;
    private String name;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }
}
