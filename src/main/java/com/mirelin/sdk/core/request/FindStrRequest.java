/*
 * Carries a rectangle from (startX, startY) to (endX, endY), text and background color strings, an
 * error rate and a dictIndex. The constructor stores its arguments unchecked, and under JsonUtil's
 * Gson a null color is omitted from the JSON.
 */
package com.mirelin.sdk.core.request;

public class FindStrRequest extends BaseRequest {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private String textColor;
    private String backgroundColor;
    private float errorRate;
    private int dictIndex;

    public FindStrRequest(int command, int startX, int startY, int endX, int endY, String textColor, String backgroundColor, float errorRate, int dictIndex) {
        super(command);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.errorRate = errorRate;
        this.dictIndex = dictIndex;
    }
}
