/*
 * Carries the command with flag bits and a module name, both stored exactly as given.
 */
package com.mirelin.sdk.core.request;

public class FindModuleRequest extends BaseRequest {
    private int flags;
    private String moduleName;

    public FindModuleRequest(int command, int flags, String moduleName) {
        super(command);
        this.flags = flags;
        this.moduleName = moduleName;
    }
}
