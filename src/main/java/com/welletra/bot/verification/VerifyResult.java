/*
 * Verification reply filled in by JSON deserialization; every field is read-only, and getVariables
 * additionally decodes the variable string into a key-value map.
 */
package com.welletra.bot.verification;

import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.util.TextCodec;
import com.google.gson.internal.LinkedTreeMap;
import com.welletra.bot.plugin.GameHelper;

public class VerifyResult {
    private int test;
    private String deadline;
    private long timestamp;
    private String sign;
    private String token;
    private String ip;
    private String variable;

    public int getTest() {
        return test;
    }

    public String getDeadline() {
        return deadline;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    /**
     * Decodes on every call, using as key the uppercase hash of the timestamp in decimal, so
     * variable must be paired with the timestamp from the same reply; a mismatched timestamp
     * leaves the decoded text unparseable.
     */
    public LinkedTreeMap<String, String> getVariables() {
        return JsonUtil.fromJson(GameHelper.xorDecode(variable, TextCodec.hash(String.valueOf(getTimestamp())).toUpperCase()), LinkedTreeMap.class);
    }

    public String getVariable() {
        return variable;
    }

    public String getIP() {
        return ip;
    }
}
