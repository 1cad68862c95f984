package com.welletra.bot.data;

import com.welletra.bot.model.Routine;

import java.util.ArrayList;
import java.util.List;

// Holds Routine definitions
public class RoutineRegistry {
    public static List<Routine> routines; // definitions

    // Start with an empty list
    static {
        RoutineRegistry.routines = new ArrayList<>();
    }

    // Returns the routine with the given id, or null
    public static Routine findRoutine(int ID) {
        for (Routine r : RoutineRegistry.routines) {
            if (r.getID() == ID)
                return r;
        }
        return null;
    }
}
