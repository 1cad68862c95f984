/*
 * Holds an array of DungeonModel; getDungeon returns the array kept in the dungeons field.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.model.DungeonModel;

public class DungeonInfoResponse extends BaseResponse {
    private DungeonModel[] dungeons;

    public DungeonModel[] getDungeon() {
        return dungeons;
    }
}
