/*
 * Carries a touch command; each constructor fills only the fields it takes and leaves the rest at
 * zero.
 */
package com.mirelin.sdk.core.request;

/**
 * Touch down (101), move (103), up (105) at a point for a duration, or the touch mode (104).
 */
public class TouchRequest extends BaseRequest {
    private int x;
    private int y;
    private int id;
    private int duration;
    private int mode;

    public TouchRequest(int command, int x, int y, int id, int duration) {
        super(command);
        this.x = x;
        this.y = y;
        this.id = id;
        this.duration = duration;
    }

    /**
     * Leaves id and mode at 0.
     */
    public TouchRequest(int command, int x, int y, int duration) {
        super(command);
        this.x = x;
        this.y = y;
        this.duration = duration;
    }

    /**
     * Leaves x, y, id and duration at 0; only command and mode are set.
     */
    public TouchRequest(int command, int mode) {
        super(command);
        this.mode = mode;
    }
}
