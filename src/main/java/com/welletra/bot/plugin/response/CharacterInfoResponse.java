package com.welletra.bot.plugin.response;

import java.util.List;

public class CharacterInfoResponse extends BaseResponse {
    private List<String> character;

    public List<String> getCharacter() {
        return character;
    }
}
