/*
 * Command pairing a boolean status with an int mode for position lock.
 */
package com.welletra.bot.plugin.request;

public class SetLockPosModeRequest extends BaseRequest {
    private boolean status;
    private int mode;

    public SetLockPosModeRequest(int cmd, boolean status, int mode) {
        super(cmd);
        this.status = status;
        this.mode = mode;
    }
}
