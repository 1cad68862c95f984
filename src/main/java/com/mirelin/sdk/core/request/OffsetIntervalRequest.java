/*
 * Carries the command with one interval number, sent as given.
 */
package com.mirelin.sdk.core.request;

public class OffsetIntervalRequest extends BaseRequest {
    private int interval;

    public OffsetIntervalRequest(int command, int interval) {
        super(command);
        this.interval = interval;
    }
}
