/*
 * Command naming an NPC by its long object ID, which getObjectID returns.
 */
package com.welletra.bot.plugin.request;

public class OpenNPCByIDRequest extends BaseRequest {
    private long objectID;

    public OpenNPCByIDRequest(int cmd, long objectID) {
        super(cmd);
        this.objectID = objectID;
    }

    public long getObjectID() {
        return objectID;
    }
}
