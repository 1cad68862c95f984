/*
 * Response carrying x and y coordinates, with no Point helper.
 */
package com.welletra.bot.plugin.response;

public class MoveInfoResponse extends BaseResponse {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
