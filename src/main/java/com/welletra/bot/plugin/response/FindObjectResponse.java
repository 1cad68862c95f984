/*
 * Holds the single ObjectModel returned by an object search, exposed as is.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ObjectModel;

public class FindObjectResponse extends BaseResponse {
    private ObjectModel object;

    public ObjectModel getObject() {
        return object;
    }
}
