/*
 * Command for a magic doll expedition, holding a buff card ID and, in the full form, a spot ID and
 * two buff flags.
 */
package com.welletra.bot.plugin.request;

public class MagicDollExpeditionRequest extends BaseRequest {
    private int buffCardID;
    private int spotID;
    private boolean expeditionBuff_1;
    private boolean expeditionBuff_2;

    public MagicDollExpeditionRequest(int cmd, int buffCardID, int spotID, boolean expeditionBuff_1, boolean expeditionBuff_2) {
        super(cmd);
        this.buffCardID = buffCardID;
        this.spotID = spotID;
        this.expeditionBuff_1 = expeditionBuff_1;
        this.expeditionBuff_2 = expeditionBuff_2;
    }

    /**
     * Short form: spotID stays 0 and both expedition buff flags stay false.
     */
    public MagicDollExpeditionRequest(int cmd, int buffCardID) {
        super(cmd);
        this.buffCardID = buffCardID;
    }
}
