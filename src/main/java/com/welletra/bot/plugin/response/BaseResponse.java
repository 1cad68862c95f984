/*
 * Base for the plugin's responses, exposing only whether the call succeeded.
 */
package com.welletra.bot.plugin.response;

public class BaseResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
