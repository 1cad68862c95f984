/*
 * Command setting party mode: an int status plus three flags for picking items, counterattacking
 * and attacking the party's target, each stored as given.
 */
package com.welletra.bot.plugin.request;

public class PartyModeRequest extends BaseRequest {
    private int status;
    private boolean pickItem;
    private boolean counterattack;
    private boolean attackPartyTarget;

    public PartyModeRequest(int cmd, int status, boolean pickItem, boolean counterattack, boolean attackPartyTarget) {
        super(cmd);
        this.status = status;
        this.pickItem = pickItem;
        this.counterattack = counterattack;
        this.attackPartyTarget = attackPartyTarget;
    }
}
