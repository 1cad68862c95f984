/*
 * Holds a list of UINodeModel entries from a UI node reply, returned as stored.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.model.UINodeModel;

import java.util.List;

public class UINodeResponse extends BaseResponse {
    private List<UINodeModel> node;

    public List<UINodeModel> getNode() {
        return node;
    }
}
