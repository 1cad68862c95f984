/*
 * Carries a rectangle from (startX, startY) to (endX, endY), a color string and an error rate with
 * the command. The values are stored as given, with no check of the rectangle.
 */
package com.mirelin.sdk.core.request;

public class GetColorNumRequest extends BaseRequest {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private String color;
    private float errorRate;

    public GetColorNumRequest(int command, int startX, int startY, int endX, int endY, String color, float errorRate) {
        super(command);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
        this.errorRate = errorRate;
    }
}
