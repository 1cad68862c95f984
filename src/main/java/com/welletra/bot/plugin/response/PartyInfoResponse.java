/*
 * Carries party state: a target ID, the member array and an existence flag, each exposed through a
 * plain getter.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.MemberModel;

public class PartyInfoResponse extends BaseResponse {
    private long targetID;
    private MemberModel[] member;
    private boolean exist;

    public long getTargetID() {
        return targetID;
    }

    public MemberModel[] getMember() {
        return member;
    }

    public boolean isExist() {
        return exist;
    }
}
