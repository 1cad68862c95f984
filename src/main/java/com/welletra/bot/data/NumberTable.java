package com.welletra.bot.data;

// Contains static integer values
public class NumberTable {
    public static final int[] levels = {
            1, 11, 21, 31, 41, 51, 62, 72, 82, 101
    };
}
