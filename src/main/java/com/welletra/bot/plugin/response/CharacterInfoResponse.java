/*
 * Carries a status string and a list of character strings from a reply, both returned as stored.
 */
package com.welletra.bot.plugin.response;

import java.util.List;

public class CharacterInfoResponse extends BaseResponse {
    private String status;
    private List<String> character;

    public String getStatus() {
        return status;
    }

    public List<String> getCharacter() {
        return character;
    }
}
