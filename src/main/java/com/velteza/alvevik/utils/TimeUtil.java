/*
 * Static helpers for the current time, the time left until the next local midnight, and the device
 * time zone as text, minutes or an ID. Each method reads the clock or the default zone when
 * called, and none keep state.
 */
package com.velteza.alvevik.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Every field is cleared, so callers set only the fields they need and no part of the current
     * time is left in the rest.
     */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        return calendar;
    }

    /**
     * Integer division truncates, so 1,999 ms counts as 1 second.
     */
    public static long getCurrentTimeInSeconds() {
        return (long) (System.currentTimeMillis() / 1000);
    }

    /**
     * Works in the default zone: zeroing the time fields of now gives the start of today, and
     * adding one day gives the start of tomorrow.
     */
    public static long getMilisecondsUntilNextMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);

        long currentTimeMili = System.currentTimeMillis();
        long midnightTimeMili = midnight.getTimeInMillis();
        // Uses the calendar's next midnight, so 23- and 25-hour days are handled. Example: at
        // 18:00 on a 24-hour day, 21,600,000 ms remain.
        long miliUntilMidnight = midnightTimeMili - currentTimeMili;

        return miliUntilMidnight;
    }

    /**
     * get timezone as string in hours and minutes
     */
    public static String getTimezoneHoursMinutes() {
        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();
            // The "Z" pattern formats with the formatter's own default zone, not the GMT
            // calendar's, giving text such as "+0530", which is then cut to "+05:30"; any failure
            // returns null.
            SimpleDateFormat date = new SimpleDateFormat("Z");
            String localTime = date.format(currentLocalTime);
            localTime = localTime.substring(0, 3) + ":" + localTime.substring(3, 5);
            return localTime;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * return time zone in minutes
     */
    public static int getTimezoneInMinutes() {
        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();
            SimpleDateFormat date = new SimpleDateFormat("Z");
            String localTime = date.format(currentLocalTime);
            // Integer.valueOf accepts the sign, so "+0530" gives 5 and 30 for a total of 330, and
            // "-0330" gives -3 and 30 for -210; any failure returns 0.
            int hour = Integer.valueOf(localTime.substring(0, 3));
            int min = Integer.valueOf(localTime.substring(3, 5));
            // Minutes carry the sign of the offset
            return hour * 60 + (localTime.startsWith("-") ? -min : min);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * get timezone as name of the TimeZone
     * e.g. Atlantic/Reykjavik , Etc/GMT-5
     */
    public static String getTimezonePrettyPrint() {
        // A new GregorianCalendar uses the default zone, so this returns that zone's ID.
        GregorianCalendar cal = new GregorianCalendar();
        return cal.getTimeZone().getID();
    }
}
