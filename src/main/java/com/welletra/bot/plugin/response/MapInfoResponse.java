/*
 * Response with x and y coordinates; getPoint wraps them in a new android Point on every call.
 */
package com.welletra.bot.plugin.response;

import android.graphics.Point;

public class MapInfoResponse extends BaseResponse {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Point getPoint() {
        return new Point(x, y);
    }
}
