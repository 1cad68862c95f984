/*
 * Pairs a monster name, fixed at construction, with a weapon name that can be replaced later.
 */
package com.welletra.bot.model;

public class WeaponForMonsterItemModel {
    private String monsterName;
    private String weaponName;

    public WeaponForMonsterItemModel(String monsterName, String weaponName) {
        this.monsterName = monsterName;
        this.weaponName = weaponName;
    }

    public String getMonsterName() {
        return monsterName;
    }

    public String getWeaponName() {
        return weaponName;
    }

    /**
     * Only the weapon side can change, so an entry keeps its monster while its weapon is swapped.
     */
    public void setWeaponName(String weaponName) {
        this.weaponName = weaponName;
    }
}
