/*
 * Adds a multi-color string and an error rate to the command; under JsonUtil's Gson the field
 * names are the JSON keys.
 */
package com.mirelin.sdk.core.request;

public class CmpColorExRequest extends BaseRequest {
    private String multiColor;
    private float errorRate;

    public CmpColorExRequest(int command, String multiColor, float errorRate) {
        super(command);
        this.multiColor = multiColor;
        this.errorRate = errorRate;
    }
}
