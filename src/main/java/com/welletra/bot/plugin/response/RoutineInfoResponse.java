/*
 * Holds the array of RoutineModel entries in a routine reply, returned as stored.
 */
package com.welletra.bot.plugin.response;

import com.welletra.bot.plugin.model.RoutineModel;

public class RoutineInfoResponse extends BaseResponse {
    private RoutineModel[] routine;

    public RoutineModel[] getRoutine() {
        return routine;
    }
}
