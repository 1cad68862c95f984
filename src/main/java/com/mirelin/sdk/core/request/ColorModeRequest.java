/*
 * Carries the command plus a single mode number, stored as given.
 */
package com.mirelin.sdk.core.request;

public class ColorModeRequest extends BaseRequest {
    private int mode;

    public ColorModeRequest(int command, int mode) {
        super(command);
        this.mode = mode;
    }
}
