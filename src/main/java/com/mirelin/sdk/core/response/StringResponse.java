/*
 * Holds a String result read from JSON; a missing key leaves it null.
 */
package com.mirelin.sdk.core.response;

public class StringResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
