/*
 * Immutable entry pairing a monster name with a filter, given as a type and a value, plus a spell
 * index and a period; the constructor sets all five once and getters read them.
 */
package com.welletra.bot.model;

public class SpecialMonsterItemModel {
    private String monsterName;
    private int filterType;
    private int filterValue;
    private int spellIndex;
    private int period;

    /**
     * Stores the arguments as given, with no range checks on the filter, the spell index or the
     * period.
     */
    public SpecialMonsterItemModel(String monsterName, int filterType, int filterValue, int spellIndex, int period) {
        this.monsterName = monsterName;
        this.filterType = filterType;
        this.filterValue = filterValue;
        this.spellIndex = spellIndex;
        this.period = period;
    }

    public String getMonsterName() {
        return monsterName;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public int getSpellIndex() {
        return spellIndex;
    }

    public int getPeriod() {
        return period;
    }
}
