/*
 * Carries an activation command with an int status and, in its full form, the bot's combat
 * settings: boss mode, per-target attack flags, ignore, prefer and player-blacklist name arrays, a
 * live mode flag and an activity dungeon mode.
 */
package com.welletra.bot.plugin.request;

public class ActivateRequest extends BaseRequest {
    private int status;
    private int bossMode;
    private boolean attackSlime;
    private boolean attackMonitor;
    private boolean attackSlate;
    private boolean attackHiddenBoss;
    private boolean attackElfKing;
    private boolean attackLastavard;
    private boolean attackCloudElfKing;
    private boolean ignoreMonster;
    private boolean ignoreReact;
    private String[] ignoreList;
    private boolean ignoreItem;
    private String[] ignoreItemList;
    private boolean preferMonster;
    private String[] preferList;
    private String[] playerBlacklist;
    private boolean liveMode;
    private int activityDungeonMode;

    /**
     * Parameter order differs from field order: preferMonster and preferList come before
     * ignoreItem and ignoreItemList, so callers must follow the parameter list. Arrays are stored
     * by reference, so later edits to a caller's array show here.
     */
    public ActivateRequest(int cmd, int status, int bossMode, boolean attackSlime, boolean attackMonitor, boolean attackSlate, boolean attackHiddenBoss, boolean attackElfKing, boolean attackLastavard, boolean attackCloudElfKing, boolean ignoreMonster, boolean ignoreReact, String[] ignoreList, boolean preferMonster, String[] preferList, boolean ignoreItem, String[] ignoreItemList, String[] playerBlacklist, boolean liveMode, int activityDungeonMode) {
        super(cmd);
        this.status = status;
        this.bossMode = bossMode;
        this.attackSlime = attackSlime;
        this.attackMonitor = attackMonitor;
        this.attackSlate = attackSlate;
        this.attackHiddenBoss = attackHiddenBoss;
        this.attackElfKing = attackElfKing;
        this.attackLastavard = attackLastavard;
        this.attackCloudElfKing = attackCloudElfKing;
        this.ignoreMonster = ignoreMonster;
        this.ignoreReact = ignoreReact;
        this.ignoreList = ignoreList;
        this.ignoreItem = ignoreItem;
        this.ignoreItemList = ignoreItemList;
        this.preferMonster = preferMonster;
        this.preferList = preferList;
        this.playerBlacklist = playerBlacklist;
        this.liveMode = liveMode;
        this.activityDungeonMode = activityDungeonMode;
    }

    /**
     * Sets only cmd and status; every other field keeps its Java default of false, 0 or null.
     */
    public ActivateRequest(int cmd, int status) {
        super(cmd);
        this.status = status;
    }
}
