/*
 * Gives the current Unix time in whole seconds.
 */
package com.solrolix.library.util;

/**
 * 时间戳转为秒
 */
public class TimeUtils {
    public static int nowSeconds() {
        // Dividing the milliseconds by 1000 truncates, and the result is then narrowed to int.
        return (int)(System.currentTimeMillis() / 1000);
    }
}
