/*
 * Holds an NPC's name behind a getter; the class itself never assigns it.
 */
package com.welletra.bot.model;

public class Npc {
    private String name;

    public String getName() {
        return name;
    }
}
