/*
 * Pairs a fixed name with an action number, the one field that can change after construction.
 */
package com.welletra.bot.model;

public class BlackListModel {
    private String name;
    private int action;

    public BlackListModel(String name, int action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
