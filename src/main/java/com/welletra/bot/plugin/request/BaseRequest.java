/*
 * Base for every request here: stores a command code, a timestamp in whole epoch seconds, and a
 * signature digested from command, timestamp and GameHelper.getSecret().
 */
package com.welletra.bot.plugin.request;

import com.mirelin.sdk.util.TextCodec;
import com.welletra.bot.StringCipher;
import com.welletra.bot.plugin.GameHelper;

public class BaseRequest {
    private int cmd;
    private int timestamp;
    private String sign;

    public BaseRequest(int cmd) {
        this.cmd = cmd;
        this.timestamp = (int) (System.currentTimeMillis() / 1000);
        // Must follow both assignments above, because getSign reads cmd and timestamp.
        this.sign = getSign(this);
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getTimestamp() {
        return timestamp;
    }

    private static String getSign(BaseRequest request) {
        return TextCodec.digest(StringCipher.decrypt("") + request.getCmd() + StringCipher.decrypt("") + request.getTimestamp() + StringCipher.decrypt("") + GameHelper.getSecret());
    }

}
