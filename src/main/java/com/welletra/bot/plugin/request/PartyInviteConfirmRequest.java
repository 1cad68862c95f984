/*
 * Command answering a party invite, pairing a member name with an int status.
 */
package com.welletra.bot.plugin.request;

public class PartyInviteConfirmRequest extends BaseRequest {
    private String memberName;
    private int status;

    public PartyInviteConfirmRequest(int cmd, String memberName, int status) {
        super(cmd);
        this.memberName = memberName;
        this.status = status;
    }
}
