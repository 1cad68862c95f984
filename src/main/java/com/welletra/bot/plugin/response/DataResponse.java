/*
 * Generic reply whose payload is a list of T, returned as stored.
 */
package com.welletra.bot.plugin.response;

import java.util.List;

public class DataResponse<T> extends BaseResponse {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
