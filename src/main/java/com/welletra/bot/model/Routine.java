/*
 * Read-only view of a routine's ID, type code, teleport-territory ID and scenario description;
 * there are no setters, so the values come only from whatever fills the fields.
 */
package com.welletra.bot.model;

/**
 * A routine (quest scenario) from the game's data table (assets), kept in RoutineRegistry.
 */
public class Routine {
    private int ID;
    private int type;
    private int teleportTerritoriesID;
    private String scenarioDesc;

    public int getID() {
        return ID;
    }

    public int getType() {
        return type;
    }

    public int getTeleportTerritoriesID() {
        return teleportTerritoriesID;
    }

    public String getScenarioDesc() {
        return scenarioDesc;
    }
}
