/*
 * Unit constants for distance, speed, time and weight, with small conversions built on them.
 * Everything is static, and only convertDpToPx reads device state, from the application instance's
 * display metrics. The time constants are built from each other with seconds as the base, so a
 * change to DAY_TO_SECOND changes every value built on it.
 */
package com.velteza.alvevik.utils;

import android.util.DisplayMetrics;

import com.velteza.alvevik.application.RouteForMeApplication;

public class UnitConversion {

    /**
     * constants for conversions
     */
    public static final int METER_TO_KILOMETER = 1000;
    public static final double MILE_TO_KM = 1.60934;
    public static final double MILE_TO_METERS = 1609.344;
    public static final double METER_TO_FEET = 3.2808399;
    public static final double MPS_TO_KMPH = 3.6;
    public static final double KMPH_TO_MPH = 0.621371192;
    public static final double METER_PER_SEC_TO_MPH = 2.23693629;

    /**
     * time conversion
     */
    public static final long DAY_TO_SECOND = 24 * 60 * 60;
    public static final int HOUR_TO_SECOND = 60 * 60;
    public static final int MINUTE_TO_SECOND = 60;

    /**
     * time conversion to miliseconds
     */
    public static final int SECOND_TO_MILLISECOND = 1000;
    /**
     * 86,400,000 fits in an int, so the cast keeps the exact value.
     */
    public static final int DAY_TO_MILISECOND = (int) (DAY_TO_SECOND * SECOND_TO_MILLISECOND);
    /**
     * Computed in int arithmetic as 3,600,000 and then widened to long.
     */
    public static final long HOUR_TO_MILISECOND = HOUR_TO_SECOND * SECOND_TO_MILLISECOND;
    public static final int MINUTE_TO_MILISECOND = MINUTE_TO_SECOND * SECOND_TO_MILLISECOND;

    public static final int MILISECOND_TO_SECOND = 1000;
    // 2,592,000,000 does not fit in an int, so it is held as a long
    public static final long MONTH_TO_MILISECOND =
            30 * DAY_TO_SECOND * SECOND_TO_MILLISECOND;

    public static final long YEAR_TO_MONTHS = 12;
    public static long WEEK_IN_SECONDS = 7 * DAY_TO_SECOND;

    public static final long HALF_YEAR_IN_SECONDS = 180 * DAY_TO_SECOND;
    public static final long ONE_MILLION = 1000000;
    public static final float KG_TO_TONE = 1000;

    /**
     * Scales by the horizontal physical dpi over the 160 baseline, not by the logical density, and
     * rounds to the nearest pixel. Example: an xdpi of 320 gives a factor of 2, so 10 dp becomes
     * 20 px.
     */
    public static int convertDpToPx(final int dp) {
        float xdpi = RouteForMeApplication.getInstance().getResources().getDisplayMetrics().xdpi;
        float dpi = xdpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * dpi);
    }

    public static double convertSpeedToMphFromKmph(double kmPerHour) {
        return kmPerHour * KMPH_TO_MPH;
    }

    /**
     * Dividing by the km/h-to-mph factor undoes convertSpeedToMphFromKmph; 60 mph gives about
     * 96.56 km/h.
     */
    public static double converSpeedInKmph(double MphSpeed) {
        return MphSpeed / KMPH_TO_MPH;
    }

    public static double convertSpeedToMphFromMeterPerSec(double m_per_sec) {
        return m_per_sec * METER_PER_SEC_TO_MPH;
    }

    /**
     * Treats its argument as seconds: the seconds past the last whole day are removed and the rest
     * is converted to milliseconds. Example: 90,000 becomes 86,400 s, returned as 86,400,000.
     */
    public static long getDateInMiliseconds(long timeInMiliseconds) {
        return (timeInMiliseconds - timeInMiliseconds % DAY_TO_SECOND) * SECOND_TO_MILLISECOND;
    }

    /**
     * Keeps only the seconds within the day and returns them as milliseconds; 90,000 gives
     * 3,600,000. Added to getDateInMiliseconds for the same input, this gives the input times
     * 1,000.
     */
    public static long getTimeInMiliseconds(long timeInMiliseconds) {
        return (timeInMiliseconds % DAY_TO_SECOND) * SECOND_TO_MILLISECOND;
    }

}
