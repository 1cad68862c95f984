/*
 * Small date helpers: the difference between two dates in minutes, pattern formatting and the
 * current time.
 */
package com.solrolix.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Positive when d1 is later. The division truncates toward zero, so 90 seconds gives 1 and -90
     * seconds gives -1.
     */
    public static long minutesBetween(Date d1, Date d2) {
        long diff = (d1.getTime() - d2.getTime()) / 60000; // millisecond / 1000 / 60
        return diff;
    }

    public static String format2(Date d, String fmt) {
        // Builds a new formatter on every call, using the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(d);
    }

    public static Date now() {
        Calendar now = Calendar.getInstance();
        return now.getTime();
    }


}
