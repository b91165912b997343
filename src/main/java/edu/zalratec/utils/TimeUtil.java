package edu.zalratec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" from the server shown without seconds: "2024-03-01 08:30". Anything
     * else is returned as it came.
     */
    public static String formatTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Milliseconds since the epoch of a time written in the given pattern (default time zone).
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(time).getTime();
    }
}
