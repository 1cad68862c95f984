package com.welletra.bot.data;

import com.welletra.bot.model.Reward;

import java.util.ArrayList;
import java.util.List;

// Holds Reward definitions
public class RewardRegistry {
    public static List<Reward> rewards; // Reward definitions

    // Start with an empty list
    static {
        RewardRegistry.rewards = new ArrayList<>();
    }

    // Returns the reward with the given id, or null
    public static Reward findReward(int ID) {
        for (Reward r : RewardRegistry.rewards) {
            if (r.getID() == ID)
                return r;
        }
        return null;
    }

}
