package com.welletra.bot.data;

import com.welletra.bot.model.Goal;

import java.util.ArrayList;
import java.util.List;

// Holds Goal definitions
public class GoalRegistry {
    public static List<Goal> goals; // definitions

    // Start with an empty list
    static {
        GoalRegistry.goals = new ArrayList<>();
    }

    // Returns the goal with the given id, or null
    public static Goal findGoal(int ID) {
        for (Goal g : GoalRegistry.goals) {
            if (g.getID() == ID)
                return g;
        }
        return null;
    }
}
