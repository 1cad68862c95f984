/*
 * Request carrying a command code for BaseRequest plus the target x and y coordinates.
 */
package com.welletra.bot.plugin.request;

public class GotoPosRequest extends BaseRequest {
    private int x;
    private int y;

    public GotoPosRequest(int cmd, int x, int y) {
        super(cmd);
        this.x = x;
        this.y = y;
    }
}
