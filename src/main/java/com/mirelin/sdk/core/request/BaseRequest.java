/*
 * Base of every engine request; subclasses pass the command number through super and add their own
 * argument fields.
 */
package com.mirelin.sdk.core.request;

/**
 * A request to the engine, sent as JSON. The command number tells the engine what to do; the
 * subclasses add its arguments.
 */
public class BaseRequest {
    private int command;

    public BaseRequest(int command) {
        this.command = command;
    }
}
