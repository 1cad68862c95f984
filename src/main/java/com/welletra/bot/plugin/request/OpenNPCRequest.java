/*
 * Command naming an NPC by its name string, which getNpcName returns.
 */
package com.welletra.bot.plugin.request;

public class OpenNPCRequest extends BaseRequest {
    private String npcName;

    public OpenNPCRequest(int cmd, String npcName) {
        super(cmd);
        this.npcName = npcName;
    }

    public String getNpcName() {
        return npcName;
    }
}
