package com.welletra.bot.inventory;

import com.instacart.library.truetime.TrueTime;
import com.welletra.bot.StringCipher;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(StringCipher.decrypt("")));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis() / 1000L;
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static Long trueNowSeconds() {
        Date trueDate = null;

        if (TrueTime.isInitialized()) {
            trueDate = TrueTime.now();
        }

        return (trueDate != null ? trueDate.getTime() : System.currentTimeMillis()) / 1000L;
    }

    public static boolean isInWindow(long windowStart, int windowElapse, boolean[] dayIndices, boolean checkPreviousDay) {
        long todayStart = startOfToday();
        long now = nowSeconds();
        long startTime = todayStart + windowStart;
        long endTime = startTime + windowElapse;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(StringCipher.decrypt("")));
        calendar.setTimeInMillis(now * 1000L);

        // Check current day
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (dayIndices[index]) {
            if ((now >= startTime && now < endTime)) {
                return true;
            }
        }

        // Check previous day
        if (checkPreviousDay) {
            calendar.add(Calendar.DATE, -1);
            index = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            if (dayIndices[index]) {
                if ((now >= (startTime - 24*60*60) && now < (endTime - 24*60*60))) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isInWindow(long windowStart, int windowElapse, boolean[] dayIndices) {
        return isInWindow(windowStart, windowElapse, dayIndices, true);
    }

    public static boolean isInWindow(long windowStart, int windowElapse) {
        boolean[] dayIndices = new boolean[7];
        Arrays.fill(dayIndices, true);
        return isInWindow(windowStart, windowElapse, dayIndices);
    }

    public static long toSeconds(int days, int hours, int minutes, int seconds) {
        return ((days * 24 + hours) * 60 + minutes) * 60 + seconds;
    }
}
