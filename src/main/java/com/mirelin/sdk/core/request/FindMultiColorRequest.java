/*
 * Carries a rectangle from (startX, startY) to (endX, endY), a first color, a multi-color string,
 * a dir number and an error rate. The constructor copies its arguments unchecked, so a reversed or
 * empty rectangle is sent as given.
 */
package com.mirelin.sdk.core.request;

public class FindMultiColorRequest extends BaseRequest {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private String firstColor;
    private String multiColor;
    private int dir;
    private float errorRate;

    public FindMultiColorRequest(int command, int startX, int startY, int endX, int endY, String firstColor, String multiColor, int dir, float errorRate) {
        super(command);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.firstColor = firstColor;
        this.multiColor = multiColor;
        this.dir = dir;
        this.errorRate = errorRate;
    }
}
