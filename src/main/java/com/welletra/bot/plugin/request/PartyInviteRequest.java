/*
 * Command naming one member to invite to a party.
 */
package com.welletra.bot.plugin.request;

public class PartyInviteRequest extends BaseRequest {
    private String memberName;

    public PartyInviteRequest(int cmd, String memberName) {
        super(cmd);
        this.memberName = memberName;
    }
}
