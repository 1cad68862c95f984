/*
 * Holds a buff-card status reply as read-only values: level, spot ID, start and rest times, an
 * existence flag and an array of MagicDollExpeditionEvent entries.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.MagicDollExpeditionEvent;

public class BuffCardInfoResponse extends BaseResponse {
    private int level;
    private int spotID;
    private int startTime;
    private int restTime;
    private boolean exist;
    private MagicDollExpeditionEvent[] event;

    public boolean isExist() {
        return exist;
    }

    public int getLevel() {
        return level;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getSpotID()
    {
        return spotID;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes it changes this reply.
     */
    public MagicDollExpeditionEvent[] getEvent() {
        return event;
    }
}
