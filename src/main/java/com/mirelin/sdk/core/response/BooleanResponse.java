/*
 * Holds a boolean result read from JSON; without a result key it stays false.
 */
package com.mirelin.sdk.core.response;

public class BooleanResponse {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
