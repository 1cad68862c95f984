package com.welletra.bot.inventory;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }
}
