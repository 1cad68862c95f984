/*
 * Holds an int result read from JSON; a missing key leaves it 0.
 */
package com.mirelin.sdk.core.response;

public class IntegerResponse {
    private int result;

    public int getResult() {
        return result;
    }
}
