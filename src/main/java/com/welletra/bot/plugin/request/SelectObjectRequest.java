/*
 * Command naming an object to select by its long ID.
 */
package com.welletra.bot.plugin.request;

public class SelectObjectRequest extends BaseRequest {
    /**
     * The 0 initializer is always replaced by the constructor argument.
     */
    private long objectID = 0;

    public SelectObjectRequest(int cmd, long objectID) {
        super(cmd);
        this.objectID = objectID;
    }
}
