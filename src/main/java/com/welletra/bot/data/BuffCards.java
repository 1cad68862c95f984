package com.welletra.bot.data;

import com.welletra.bot.model.BuffCard;

import java.util.ArrayList;
import java.util.List;

// Holds buff names and BuffCard lists
public class BuffCards {
    public static List<String> transformNames;
    public static List<String> magicDollNames;
    public static List<BuffCard> buffCards;
    public static List<BuffCard> buffCardsAlt;

    // Start with empty lists
    static {
        BuffCards.transformNames = new ArrayList<>();
        BuffCards.magicDollNames = new ArrayList<>();
        BuffCards.buffCards = new ArrayList<>();
        BuffCards.buffCardsAlt = new ArrayList<>();
    }

    // Returns the first card in buffCards with the given name, or null
    public static BuffCard findBuffCard(String buffName) {
        for (BuffCard b : BuffCards.buffCards) {
            if (buffName.equals(b.getName()))
                return b;
        }
        return null;
    }

    // Returns the first card in buffCardsAlt with the given name, or null
    public static BuffCard findBuffCardAlt(String buffNameAlt) {
        for (BuffCard b : BuffCards.buffCardsAlt) {
            if (buffNameAlt.equals(b.getName()))
                return b;
        }
        return null;
    }
}
