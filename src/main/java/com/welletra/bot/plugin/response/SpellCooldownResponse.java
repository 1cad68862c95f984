/*
 * Reports whether a spell is cooling down and its cool time.
 */
package com.welletra.bot.plugin.response;

public class SpellCooldownResponse extends BaseResponse {
    private int cooldown;

    private int coolTime;

    /**
     * Any nonzero value, negative included, counts as cooling down.
     */
    public boolean isCooldown() {
        return cooldown != 0;
    }

    public int getCoolTime() {
        return coolTime;
    }
}
