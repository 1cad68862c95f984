/*
 * Holds a Point read from JSON; a missing key leaves it null.
 */
package com.mirelin.sdk.core.response;

import android.graphics.Point;

public class PointResponse {
    private Point point;

    public Point getPoint() {
        return point;
    }
}
