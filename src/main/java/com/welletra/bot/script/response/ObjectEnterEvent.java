/*
 * Event wrapping one ObjectModel next to the inherited type code, reachable only through its
 * getter.
 */
package com.welletra.bot.script.response;

import com.welletra.bot.plugin.model.ObjectModel;

public class ObjectEnterEvent extends BaseEvent {
    private ObjectModel object;

    public ObjectModel getObject() {
        return object;
    }
}
