/*
 * Holds an array of ObjectModel and finds entries by object ID, name or earth object ID, each by a
 * linear scan that returns the first match or null.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.ObjectModel;

public class ObjectInfoResponse extends BaseResponse {
    public ObjectModel[] object;

    public ObjectModel[] getObject() {
        return object;
    }

    /**
     * Unlike the buff lookups there is no null check here, so a null array throws
     * NullPointerException.
     */
    public ObjectModel getObjectByID(long objectID) {
        for (ObjectModel model : object) {
            if (model.getObjectID() == objectID)
                return model;
        }
        return null;
    }

    /**
     * Calls equals on the argument, so a null name throws, while models whose name is null simply
     * do not match.
     */
    public ObjectModel getObjectByName(String name) {
        for (ObjectModel model : object) {
            if (name.equals(model.getName()))
                return model;
        }
        return null;
    }

    public ObjectModel getObjectByEarthObjectID(int earthObjectID) {
        for (ObjectModel model : object) {
            if (model.getEarthObjectID() == earthObjectID)
                return model;
        }
        return null;
    }
}
