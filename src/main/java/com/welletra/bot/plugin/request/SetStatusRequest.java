/*
 * Command that takes a boolean but stores status as an int.
 */
package com.welletra.bot.plugin.request;

public class SetStatusRequest extends BaseRequest {
    private int status;

    public SetStatusRequest(int cmd, boolean status) {
        super(cmd);

        // Maps true to 1 and false to 0.
        if (status)
            this.status = 1;
        else
            this.status = 0;
    }
}
