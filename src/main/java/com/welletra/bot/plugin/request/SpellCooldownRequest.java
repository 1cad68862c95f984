/*
 * Command carrying one spell ID as an int for a cooldown query.
 */
package com.welletra.bot.plugin.request;

public class SpellCooldownRequest extends BaseRequest {
    private int spellID;

    public SpellCooldownRequest(int cmd, int spellID) {
        super(cmd);
        this.spellID = spellID;
    }
}
