/*
 * Carries the command with a dict string and the index it goes under.
 */
package com.mirelin.sdk.core.request;

public class SetDictRequest extends BaseRequest {
    private int index;
    private String dict;

    public SetDictRequest(int command, int index, String dict) {
        super(command);
        this.index = index;
        this.dict = dict;
    }
}
