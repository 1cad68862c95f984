/*
 * Command carrying one spell ID as an int to cast.
 */
package com.welletra.bot.plugin.request;

public class UseSpellRequest extends BaseRequest {
    private int spellID;

    public UseSpellRequest(int cmd, int spellID) {
        super(cmd);
        this.spellID = spellID;
    }
}
