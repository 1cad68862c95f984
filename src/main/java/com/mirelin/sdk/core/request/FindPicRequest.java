/*
 * Carries a rectangle from (startX, startY) to (endX, endY), a picture string, a delta color and
 * an error rate, all stored unchecked. Under JsonUtil's Gson a null string is left out of the
 * JSON, because Gson skips null fields by default.
 */
package com.mirelin.sdk.core.request;

public class FindPicRequest extends BaseRequest {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private String picture;
    private String deltaColor;
    private float errorRate;

    public FindPicRequest(int command, int startX, int startY, int endX, int endY, String picture, String deltaColor, float errorRate) {
        super(command);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.picture = picture;
        this.deltaColor = deltaColor;
        this.errorRate = errorRate;
    }
}
