/*
 * Adds a point, a color string and an error rate to the command; under JsonUtil's Gson each field
 * name is its JSON key.
 */
package com.mirelin.sdk.core.request;

public class CmpColorRequest extends BaseRequest {
    private int x;
    private int y;
    private String color;
    private float errorRate;

    public CmpColorRequest(int command, int x, int y, String color, float errorRate) {
        super(command);
        this.x = x;
        this.y = y;
        this.color = color;
        this.errorRate = errorRate;
    }
}
