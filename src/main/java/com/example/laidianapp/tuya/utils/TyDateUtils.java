/*
 * Each method builds its own SimpleDateFormat or Calendar on every call, so nothing is shared
 * between threads. All of them work in the device's default time zone, and Locale.CHINA sets the
 * month and day names.
 */
package com.example.laidianapp.tuya.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Millisecond timestamps to and from text.
 */
public class TyDateUtils {

    public static String stampToTime(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(stamp);
    }

    public static String stampToTime(long stamp) {
        return stampToTime(stamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * @return the time, or 0 when the text does not match the pattern
     */
    public static long timeToStamp(String time, String pattern) {
        try {
            // parse reads from the start of the text and ignores whatever is left after a match,
            // so 0 comes back only when matching fails at the start.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isSameDay(long stamp1, long stamp2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(stamp1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(stamp2);
        // Compares the year and the day of the year in the default zone, so two stamps one
        // millisecond apart on either side of local midnight give false.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
