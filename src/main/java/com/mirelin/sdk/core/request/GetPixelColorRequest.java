/*
 * Carries the command with the x and y of one point.
 */
package com.mirelin.sdk.core.request;

public class GetPixelColorRequest extends BaseRequest {
    private int x;
    private int y;

    public GetPixelColorRequest(int command, int x, int y) {
        super(command);
        this.x = x;
        this.y = y;
    }
}
