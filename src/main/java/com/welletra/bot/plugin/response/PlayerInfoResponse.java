/*
 * Holds a snapshot of player state: level, HP and MP pairs, leaf, experience as a float, several
 * mode values, target and selection IDs with their type codes, inviter, item set, skill tree and a
 * packet timer. Most getters return the raw value; darkSword, reaperGenocide and purple are stored
 * as ints and exposed as booleans.
 */
package com.welletra.bot.plugin.response;

public class PlayerInfoResponse extends BaseResponse {
    private int lv;
    private int curhp;
    private int maxhp;
    private int curmp;
    private int maxmp;
    private int leaf;
    private float exp;
    private int fight;
    private int auto;
    private int self;
    private int cooldown;
    /**
     * IDs are long, while their matching type codes below are int.
     */
    private long targetID;
    private long selectID;
    private String inviter;
    private int selectType;
    private int targetType;
    private int itemSet;
    private int darkSword;
    private int reaperGenocide;
    private int deltaHP;
    private int purple;
    private int skillTree;
    private long packetTimer;

    public int getLv() {
        return lv;
    }

    public int getCurhp() {
        return curhp;
    }

    public int getMaxhp() {
        return maxhp;
    }

    public int getCurmp() {
        return curmp;
    }

    public int getMaxmp() {
        return maxmp;
    }

    public int getLeaf() {
        return leaf;
    }

    public float getExp() {
        return exp;
    }

    public int getFight() {
        return fight;
    }

    public int getAuto() {
        return auto;
    }

    public int getSelf() {
        return self;
    }

    public int getCooldown() {
        return cooldown;
    }

    public long getTargetID() {
        return targetID;
    }

    public long getSelectID() {
        return selectID;
    }

    public String getInviter() {
        return inviter;
    }

    public int getSelectType() {
        return selectType;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getItemSet() {
        return itemSet;
    }

    /**
     * True only when the stored value is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean isDarkSword() {
        return darkSword == 1;
    }

    /**
     * Same exact-1 rule as isDarkSword.
     */
    public boolean isReaperGenocide() {
        return reaperGenocide == 1;
    }

    public int getDeltaHP() {
        return deltaHP;
    }

    /**
     * Same exact-1 rule: only 1 maps to true.
     */
    public boolean isPurple() {
        return purple == 1;
    }

    public int getSkillTree() {
        return skillTree;
    }

    public long getPacketTimer() {
        return packetTimer;
    }
}
