/*
 * Read-only snapshot of one object in the game world: two IDs, type, name and clan name, server, x
 * and y position, player and hostile flags, and current and maximum HP. AutoPlayScript looks one
 * up by the player's select ID to feed the target HP bar from getHp and getMaxHp, and shows
 * getName as a toast when an object-enter event arrives.
 */
package com.welletra.bot.plugin.model;

public class ObjectModel {
    private long objectID;
    private int earthObjectID;
    private int type;
    private String name;
    private String clanName;
    private int serverID;
    private int x;
    private int y;
    private boolean player;
    private boolean hostile;
    private int hp;
    private int maxHp;

    public long getObjectID() {
        return objectID;
    }

    public int getEarthObjectID() {
        return earthObjectID;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getClanName() {
        return clanName;
    }

    public int getServerID() {
        return serverID;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isPlayer() {
        return player;
    }

    public boolean isHostile() {
        return hostile;
    }

    public int getHp() {
        return hp;
    }

    public int getMaxHp() {
        return maxHp;
    }
}
