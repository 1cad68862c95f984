/*
 * Holds a card's name, deck id and grade id; nothing in the class assigns them, so they stay null
 * and 0 unless filled reflectively.
 */
package com.welletra.bot.model;

/**
 * A buff card from the game's data table (assets); BuffCards keeps them by deck.
 */
public class BuffCard {
    private String name;
    private int buffCardDeckID;
    private int gradeID;

    public String getName() {
        return name;
    }

    public int getBuffCardDeckID() {
        return buffCardDeckID;
    }

    public int getGradeID() {
        return gradeID;
    }
}
