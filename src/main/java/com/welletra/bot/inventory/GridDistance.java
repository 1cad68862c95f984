package com.welletra.bot.inventory;

public class GridDistance {
    public static int distance(int x1, int y1, int x2, int y2) {
        return Math.max(Math.abs(x1 - x2) / 2, Math.abs(y1 - y2));
    }
}
