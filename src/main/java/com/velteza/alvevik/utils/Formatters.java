/*
 * Static helpers that turn epoch seconds or milliseconds, durations in seconds,
 * seconds-from-midnight time windows and distances in miles into display strings, and parse date
 * strings back into epoch values. The pattern constants feed SimpleDateFormat instances that each
 * method creates for itself, so no formatter is shared between calls. The today, tomorrow and
 * yesterday helpers read the current time from AccountUtils.getCurrentServerTimeInSeconds, not the
 * device clock, and pass it to getFormattedDay or getFormattedDayInEST. The time-window methods
 * first move their seconds from a given zone into the device zone with getNumberOfSeconds, then
 * split the result into day, hour and minute.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Route;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class Formatters {

    /**
     * Used by convertCurrentServerTimeToSeconds, always with Locale.US, so day and month names are
     * read in English.
     */
    public final static String CURRENT_SERVER_TIME_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";

    public final static String HH_MM_SS = "hh:mm:ss";
    public final static String HH_MM_SS_24H = "HH:mm:ss";
    public final static String HH_MM_SS_24FORMAT = "HH:mm:ss";
    public final static String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * The -a suffix puts the AM/PM marker after a dash. getFormattedCurrentTime writes this form
     * and getUnixTimestampOfFormattedDate parses it back.
     */
    public final static String YYYY_MM_DD_HH_MM_SS_AM_PM = "yyyy-MM-dd'T'hh:mm:ss-a";
    public final static String YYYY_MM_DD_HH_MM_SS_SSS_AM_PM = "yyyy-MM-dd'T'hh:mm:ss.SSS-a";
    public final static String YYYY_MM_DD_HH_MM_SS_24H = "yyyy-MM-dd'T'HH:mm:ss";
    public final static String AMERICAN_FORMAT_WITH_AM_PM = "MM/dd/yyyy hh:mm a";
    public final static String YY_MM_DD_HH_MM_SS = "yyyy-MM-dd hh:mm:ss";

    public final static String DD_MMM_YYYY = "dd MMM yyyy";
    public final static String MMM_DD_YYYY_HH_MM_A = "MMM.dd.yyyy.hh:mm a";
    public final static String ROUTE_STATUS_DATE_FORMAT = "hh:mm a";

    public final static String EEE_MMM_DD_YYYY = "EEEE MMM dd yyyy";
    public final static String EEE_MMM_DD = "EEE MMM dd";
    public final static String EEE = "EEE";
    public final static String EEEE = "EEEE";
    public final static String EEEE_MMMM_DD = "EEEE, MMMM dd";
    public final static String MM_DD_YYYY = "MM.dd.yyyy";
    public final static String MMM_DD_YYYY = "MM/dd/yyyy";

    public final static String MMM_DD = "MMM dd";
    public final static String MMMM_DD = "MMMM, dd";

    public final static String HH_MM_A = "hh:mm a";
    public final static String HH_MM = "hh:mm";

    /**
     * Z reads an RFC 822 offset such as +0000, so getIphonePurchaseExpirationDateInSeconds
     * rewrites a trailing literal Z before parsing.
     */
    public final static String IOS_PURCHASE_EXPIRATION_DATE_FORMAT = "yyyy-MM-dd'T'hh:mm:ssZ";

    private final static String TAG = "Formatters";

    /**
     * Shorthand that includes the destination zone's daylight saving. timeWindowFormatFromSeconds
     * calls the three-argument form with false instead.
     */
    private static long getNumberOfSeconds(long numSeconds, String timezone) {
        return getNumberOfSeconds(numSeconds, timezone, true);
    }

    /**
     * Defaults: zero minutes are still shown, labels attach without a space, and leftover seconds
     * are appended.
     */
    public static String hourAndMinAndSecondsFormatFromSeconds(long seconds, boolean hideZero, boolean shortLabel) {
        return hourAndMinAndSecondsFormatFromSeconds(seconds, hideZero, shortLabel, false, false, true);
    }

    public static String hourAndMinFormatFromSeconds(long seconds, boolean hideZero, boolean shortLabel) {
        return hourAndMinFormatFromSeconds(seconds, hideZero, shortLabel, false, true);
    }

    /**
     * Moves a seconds value from destTimezone to the device default zone by adding (device offset
     * minus destination offset), both taken as of now. Example: device at UTC+2 without DST,
     * destination UTC-5 without DST: offset = 7200000 - (-18000000) = 25200000 ms, so 3600 becomes
     * 3600 + 25200 = 28800. A null or empty zone id leaves only the device offset, so the value is
     * shifted by the device's offset from UTC.
     */
    private static long getNumberOfSeconds(long numSeconds, String destTimezone, boolean includeDaylightSaving) {
        TimeZone tzSource = null;
        // TimeZone.getTimeZone returns GMT for an unknown id, so an unrecognised id is treated as
        // UTC rather than failing.
        if (!TextUtils.isEmpty(destTimezone)) {
            tzSource = TimeZone.getTimeZone(destTimezone);
        }

        TimeZone tz = TimeZone.getDefault();
        // Daylight saving is judged for the current moment, not for the date the seconds belong
        // to.
        long dst = tz.inDaylightTime(new Date()) ? tz.getDSTSavings() : 0;
        long offset = tz.getRawOffset() + dst;

        if (tzSource != null) {
            long destDst = includeDaylightSaving && tzSource.inDaylightTime(new Date()) ? tzSource.getDSTSavings() : 0;
            long destOffset = tzSource.getRawOffset() + destDst;
            offset -= destOffset;
        }
        // Offsets are in milliseconds; integer division turns them into whole seconds.
        numSeconds += offset / 1000;

        return numSeconds;
    }

    /**
     * Splits seconds into hours, minutes and leftover seconds and joins them with labels.
     * shortLabel picks h/m/s over hr/min/sec, and showFullLabel adds a space between number and
     * unit. Example: 3725 with shortLabel and showFullLabel false gives hours 1, remainder 125,
     * minutes 2 and seconds 5, so the result is "1hr 2min 5sec" when showSeconds is true.
     */
    public static String hourAndMinAndSecondsFormatFromSeconds(long seconds, boolean hideZero, boolean shortLabel, boolean hideZeroMin, boolean showFullLabel, boolean showSeconds) {
        String mLabel = (shortLabel) ? showFullLabel ? " m" : "m" : showFullLabel ? " min" : "min";
        String hLabel = (shortLabel) ? showFullLabel ? " h " : "h " : showFullLabel ? " hr " : "hr ";
        String sLabel = (shortLabel) ? showFullLabel ? " s" : "s" : showFullLabel ? " sec" : "sec";

        // Zero is either hidden or shown as zero minutes, never as hours or seconds.
        if (seconds == 0) {
            if (hideZero) return "";
            return 0 + mLabel;
        }
        long hours = seconds / 3600;
        long tz = seconds % 3600;
        long minutes = tz / 60;
        long extraSeconds = tz % 60;

        StringBuilder result = new StringBuilder();
        if (hours > 0) {
            result.append(hours).append(hLabel);
        }
        // Minutes appear only once the duration reaches a minute or an hour. With hideZeroMin a
        // zero-minute part is skipped even after hours, so 3600 gives "1hr" instead of "1hr 0min".
        if (!(hideZeroMin && minutes <= 0)) {
            if (minutes > 0 || hours > 0) {
                result.append(minutes).append(mLabel);
            }
        }

        // The seconds part gets a leading space because the minute label has none. Under a minute
        // only this part is produced, e.g. 45 gives "45sec", and with showSeconds false such a
        // duration gives an empty string.
        if (extraSeconds > 0 && showSeconds)
            result.append(" ").append(extraSeconds).append(sLabel);

        // trim drops the trailing space of the hour label and the leading space of the seconds
        // part.
        return result.toString().trim();
    }

    /**
     * Same as the six-argument form with seconds always left out.
     */
    public static String hourAndMinFormatFromSeconds(long seconds, boolean hideZero, boolean shortLabel, boolean hideZeroMin, boolean showFullLabel) {
        return hourAndMinAndSecondsFormatFromSeconds(seconds, hideZero, shortLabel, hideZeroMin, showFullLabel, false);
    }

    public static String hourAndMinFormatFromSeconds(long seconds, boolean shortLabel) {
        return hourAndMinFormatFromSeconds(seconds, false, shortLabel);
    }

    /**
     * Parses the server's time string into epoch seconds, and falls back to the device clock when
     * the string is null or can't be parsed.
     */
    public static long convertCurrentServerTimeToSeconds(String serverTime) {
        DateFormat timeFormat = new SimpleDateFormat(CURRENT_SERVER_TIME_FORMAT, Locale.US);
        long currentTime = System.currentTimeMillis() / 1000l;

        if (serverTime != null) {
            try {
                currentTime = timeFormat.parse(serverTime).getTime() / 1000;
            } catch (ParseException e) {
                // keep the device time when the server time can't be parsed
            }
        }
        return currentTime;
    }

    /**
     * If it is in seconds it will be something like 1000456789,
     * and if it is in milliseconds it will be something like 1000456789789
     *
     * @param time The time obtained from server.
     * @return Time -in milliseconds.
     */
    public static long convertToMilliSecondsIfInSeconds(long time) {
        long timeInMilliSeconds;
        // Values above 10^12 are taken as milliseconds. For example, 1700000000 is below it and
        // becomes 1700000000000, while 1700000000000 is returned unchanged.
        long magicInMillis = 1000000000000L;
        if (time > magicInMillis) // Time In MilliSeconds
        {
            timeInMilliSeconds = time;
        } else {
            timeInMilliSeconds = time * 1000;
        }
        return timeInMilliSeconds;
    }

    /**
     * Adds a seconds-from-midnight value to the start of today's UTC date, e.g. 3600 gives today's
     * UTC midnight plus 3600000 ms. Zero maps to 0 rather than to midnight.
     */
    public static long convertUtcSecondsSinceMidnightToEpochMillis(long secondsSinceMidnight) {
        if (secondsSinceMidnight == 0) return 0;

        ZoneId utcZone = ZoneId.of("UTC");
        // Today is taken in UTC, so near midnight it can differ from the device's local date.
        LocalDate todayUtc = LocalDate.now(utcZone);

        long midnightTodayMillis = todayUtc.atStartOfDay(utcZone)
                .toInstant()
                .toEpochMilli();

        return midnightTodayMillis + (secondsSinceMidnight * 1000);
    }

    /**
     * Only the exact string "0" is blanked; "0.0", null and every other value pass through
     * unchanged.
     */
    public static String convertZeroValueToEmptyString(String value) {
        if ("0".equals(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Splits seconds into days, hours and minutes and drops the leftover seconds. Zero parts are
     * left out, so anything under a minute returns an empty string. Example: 93780 is 1 day, 2
     * hours and 3 minutes, giving "1d 2h 3m " with showFullLabel and "1:02:03:" without it. A
     * minute part with no hours reads "3 min" instead.
     */
    public static String dayHourMinuteDurationFromSeconds(long seconds, boolean showFullLabel) {
        StringBuilder result = new StringBuilder();
        long days = seconds / (3600 * 24);
        long hours = (seconds - days * 3600 * 24) / 3600;
        long minutes = (seconds - days * 3600 * 24 - hours * 3600) / 60;

        if (days > 0) {
            String dayLabel = showFullLabel ? days + "d " : days + ":";
            result.append(dayLabel);
        }
        if (hours > 0) {
            String hourLabel = showFullLabel ? hours + "h " : twoDigitsFormat(hours) + ":";
            result.append(hourLabel);
        }
        if (minutes > 0) {
            String minLabel;
            if (showFullLabel) {
                minLabel = hours > 0 ? minutes + "m " : minutes + " min";
            } else {
                minLabel = twoDigitsFormat(minutes) + ":";
            }
            result.append(minLabel);
        }
        return result.toString();
    }

    /**
     * Html.fromHtml with flags 0 (legacy mode) renders entities and tags in the label. Null
     * becomes an empty SpannedString, so the result is never null.
     */
    public static Spanned formatHtmlUnicodeChars(String addressLabel) {
        if (addressLabel == null) {
            return new SpannedString("");
        }
        return Html.fromHtml(addressLabel, 0);
    }

    /**
     * Expects epoch milliseconds and formats them as MM/dd/yyyy hh:mm a in the device zone and
     * default locale; 0 returns an empty string.
     */
    public static String formatInfoDate(long timeInMilliSeconds) {
        if (timeInMilliSeconds == 0) {
            return "";
        }

        SimpleDateFormat df = new SimpleDateFormat(Formatters.AMERICAN_FORMAT_WITH_AM_PM);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliSeconds);
        return df.format(calendar.getTime());
    }

    /**
     * Accepts seconds or milliseconds, normalised by convertToMilliSecondsIfInSeconds. When the
     * yyyy-MM-dd date in the device zone equals today's server date, only a time such as "09:15
     * AM" is shown; otherwise the full MM/dd/yyyy hh:mm a form is used.
     */
    public static String formatInfoDateWithToday(long time) {
        if (time == 0) {
            return "";
        }

        long timeInMilliSeconds = convertToMilliSecondsIfInSeconds(time);

        // Today is the server date formatted in the device zone.
        String todayDate = getFormattedToday();
        // getFormattedDay takes seconds, hence the division.
        String dateToBeTested = getFormattedDay(timeInMilliSeconds / 1000);
        String parseString;
        if (todayDate.equals(dateToBeTested)) {
            parseString = HH_MM_A;
        } else {
            parseString = AMERICAN_FORMAT_WITH_AM_PM;
        }

        SimpleDateFormat df = new SimpleDateFormat(parseString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliSeconds);
        return df.format(calendar.getTime());
    }

    /**
     * Unlike formatInfoDate this takes epoch seconds, so it multiplies by 1000 before formatting.
     */
    public static String formatMapMarkerDate(final long fromDate) {
        if (fromDate == 0) {
            return "";
        }

        SimpleDateFormat df = new SimpleDateFormat(Formatters.AMERICAN_FORMAT_WITH_AM_PM);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fromDate * 1000L);
        return df.format(calendar.getTime());
    }

    /**
     * Epoch seconds shown as a 12-hour time with Locale.ENGLISH, so the AM/PM marker stays in
     * English.
     */
    public static String formatRoutesStatusTime(long fromDate) {
        String mStringToParse = ROUTE_STATUS_DATE_FORMAT;
        SimpleDateFormat formatter = new SimpleDateFormat(mStringToParse, Locale.ENGLISH);
        return formatter.format(fromDate * 1000);
    }

    /**
     * Takes epoch seconds; the pattern uses the default locale and the device zone.
     */
    public static String getAmericanFormatWithAmPm(long date) {
        SimpleDateFormat fmt = new SimpleDateFormat(AMERICAN_FORMAT_WITH_AM_PM);
        return fmt.format(date * 1000);
    }

    /**
     * Formats the given epoch-millisecond instant with any pattern, using Locale.US and the device
     * zone.
     */
    public static String getCurrentDateFormat(long timeInMilliSecond, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        return sdf.format(new java.util.Date(timeInMilliSecond));
    }

    public static long getCurrentTimeInMs() {
        long timeInMilliSeconds = Calendar.getInstance().getTimeInMillis();
        return timeInMilliSeconds;
    }

    public static long getCurrentTimeInSeconds() {
        long timeInMilliSeconds = getCurrentTimeInMs();
        return timeInMilliSeconds / 1000l;
    }

    /**
     * Parses with the default locale and the device zone. Null, empty and unparsable input all
     * return 0, so 0 also signals failure.
     */
    public static long getDateFromString(String date, String formatString) {
        if (date == null || date.isEmpty()) {
            return 0;
        }

        DateFormat format = new SimpleDateFormat(formatString);

        try {
            Date stringDate = format.parse(date);
            return stringDate != null ? stringDate.getTime() : 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * With 3 digits, values of 100 or more in the displayed unit lose their fraction.
     */
    public static String getDistanceForSearchInCurrentDistanceUnits(boolean useMiles, double miles) {
        String distance = getFormattedDistanceRounded(useMiles, miles, 3);
        return distance;
    }

    /**
     * With 4 digits, values of 1000 or more in the displayed unit are truncated to whole numbers.
     */
    public static String getDistanceInCurrentDistanceUnits(boolean useMiles, double miles) {
        String distance = getFormattedDistanceRounded(useMiles, miles, 4);
        return distance;
    }

    /**
     * Treats eta as seconds from now and formats device-now plus that offset as hh:mm a. For
     * example, an eta of 1800 at 10:00 AM gives "10:30 AM".
     */
    public static String getFormattedArrivalTime(long eta) {
        long currentTimeMilliSeconds = System.currentTimeMillis();
        eta = eta * 1000;
        eta = currentTimeMilliSeconds + eta;
        DateFormat formatter = new SimpleDateFormat(HH_MM_A);
        return formatter.format(eta);
    }

    /**
     * Uses the server clock kept by AccountUtils, formatted in the device zone.
     */
    public static String getFormattedCurrentDay() {
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds();
        return getFormattedDay(timeInSeconds);
    }

    public static String getFormattedCurrentTime() {
        return getCurrentDateFormat(Calendar.getInstance().getTimeInMillis(), YYYY_MM_DD_HH_MM_SS_AM_PM);
    }

    public static String getFormattedCurrentTimeISOStandard() {
        return getCurrentDateFormat(Calendar.getInstance().getTimeInMillis(), YYYY_MM_DD_HH_MM_SS_24H);
    }

    /**
     * Epoch seconds shown as yyyy-MM-dd in the device zone. formatInfoDateWithToday compares these
     * strings to detect today.
     */
    public static String getFormattedDay(long dateInSeconds) {
        long timeInMiliSeconds = dateInSeconds * 1000;
        return new SimpleDateFormat(YYYY_MM_DD).format(timeInMiliSeconds);
    }

    public static String getFormattedDayAndTime(long dateInSeconds) {
        long timeInMiliSeconds = dateInSeconds * 1000;
        return new SimpleDateFormat(YY_MM_DD_HH_MM_SS).format(timeInMiliSeconds);
    }

    /**
     * Subtracting the raw offset cancels the device zone's shift during formatting, so outside
     * daylight saving the printed date is the UTC date of dateInMs. Example at UTC+2: 23:30 UTC
     * becomes 21:30 UTC and prints back as 23:30 local, keeping the UTC day instead of the next
     * local day.
     */
    public static String getFormattedDayFromMs(long dateInMs) {
        long timeInMiliSeconds = dateInMs - getTimezoneOffsetInMiliseconds();
        return new SimpleDateFormat(YYYY_MM_DD).format(timeInMiliSeconds);
    }

    /**
     * In the standard zone data EST is a fixed UTC-5 offset, so this date does not follow daylight
     * saving.
     */
    public static String getFormattedDayInEST(long dateInSeconds) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD);
        format.setTimeZone(TimeZone.getTimeZone("EST"));
        long timeInMiliSeconds = dateInSeconds * 1000;
        return format.format(timeInMiliSeconds);
    }

    public static String getFormattedDaysAgo(int daysAgo) {
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds();
        // The value stays in seconds, as getFormattedDay expects; for example, daysAgo 2 subtracts
        // 172800.
        long daysAgoMiliSec = timeInSeconds - (60 * 60 * 24L) * daysAgo;
        return getFormattedDay(daysAgoMiliSec);
    }

    /**
     * Takes a distance in miles. It converts to kilometres at 1.60934 per mile when useMiles is
     * false and appends the unit string from resources. Example with dec 3 and kilometres: 70
     * miles is 112.6538, which is at least 100, so it is truncated to 112. By contrast, 3 miles is
     * 4.82802 and prints as 4.8.
     */
    public static String getFormattedDistanceRounded(boolean useMiles, double miles, int dec) {
        String distanceUnits;
        StringBuilder distance = new StringBuilder();
        // Negative distances are clamped, so they print as zero.
        if (miles <= 0) miles = 0;
        if (useMiles) {
            distanceUnits = RouteForMeApplication.getInstance().getResources().getString(R.string.distance_miles);
        } else {
            distanceUnits = RouteForMeApplication.getInstance().getResources().getString(R.string.distance_kilometers);
            miles *= 1.60934;
        }

        // pow(10, dec - 1) sets the size at which fractions are dropped: dec 3 gives 100 and dec 4
        // gives 1000.
        double powerFactor = Math.pow(10, dec - 1);
        if ((miles / powerFactor) >= 1) {
            miles = (int) (miles);
        }

        // At most one decimal, with a trailing zero dropped. DecimalFormat follows the default
        // locale, so the separator may be a comma.
        DecimalFormat df = new DecimalFormat("#.#");
        distance.append(df.format(miles)).append(" ").append(distanceUnits);
        return distance.toString();
    }

    /**
     * Passes the sorter date-range limit from AccountUtils as the number of days ahead.
     */
    public static String getFormattedEndDateESTForRouteSorter() {
        int daysInPast = AccountUtils.getSorterToolDateRangeLimitInDays();
        return getFormattedFutureDayEST(daysInPast);
    }

    /**
     * Day 1 is today, because the offset is daysFromNowToFuture - 1 days. So 1 gives today's EST
     * date and 7 gives the EST date six days later.
     */
    public static String getFormattedFutureDayEST(int daysFromNowToFuture) {
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds();
        long daysAgoMiliSec = timeInSeconds + (60 * 60 * 24L) * (daysFromNowToFuture - 1);
        return getFormattedDayInEST(daysAgoMiliSec);
    }

    /**
     * Output is MM/dd/yyyy. The zone from Calendar.getInstance is the device default, set
     * explicitly here.
     */
    public static String getFormattedRouteScheduleDate(long dateInSeconds) {
        SimpleDateFormat format = new SimpleDateFormat(MMM_DD_YYYY);
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        format.setTimeZone(tz);
        long timeInMiliSeconds = dateInSeconds * 1000;
        return format.format(timeInMiliSeconds);
    }

    public static String getFormattedScheduleTime(long dateInSeconds) {
        SimpleDateFormat format = new SimpleDateFormat(HH_MM_A);
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        format.setTimeZone(tz);
        long timeInMiliSeconds = dateInSeconds * 1000;
        return format.format(timeInMiliSeconds);
    }

    /**
     * Non-positive seconds and any formatting failure, such as an invalid pattern, return an empty
     * string.
     */
    public static String getFormattedStringFromSecondsInCurrentTimeZone(long secondsCurrentTimeZone, String dateFormat) {
        if (secondsCurrentTimeZone <= 0) return "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
            TimeZone tz = TimeZone.getDefault();
            sdf.setTimeZone(tz);
            return sdf.format(new Date(secondsCurrentTimeZone * 1000));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Epoch seconds shown as hh:mm a in the device zone and default locale.
     */
    public static String getFormattedTimeAMPM(long dateInSeconds) {
        long timeInMiliSeconds = dateInSeconds * 1000;
        return new SimpleDateFormat(HH_MM_A).format(timeInMiliSeconds);
    }

    public static String getFormattedToday() {
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds();
        return getFormattedDay(timeInSeconds);
    }

    public static String getFormattedTodayEST() {
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds();
        return getFormattedDayInEST(timeInSeconds);
    }

    /**
     * Tomorrow is server now plus a fixed 86400 seconds, formatted as yyyy-MM-dd in the device
     * zone.
     */
    public static String getFormattedTomorrow() {
        long secondsInAday = 60 * 60 * 24;
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds() + secondsInAday;
        return getFormattedDay(timeInSeconds);
    }

    /**
     * Same fixed 86400-second step, but the date is taken at the fixed EST offset.
     */
    public static String getFormattedTomorrowEST() {
        long secondsInAday = 60 * 60 * 24;
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds() + secondsInAday;
        return getFormattedDayInEST(timeInSeconds);
    }

    /**
     * Server now minus 86400 seconds, formatted in the device zone.
     */
    public static String getFormattedYesterday() {
        long secondsInAday = 60 * 60 * 24;
        long timeInSeconds = AccountUtils.getCurrentServerTimeInSeconds() - secondsInAday;
        return getFormattedDay(timeInSeconds);
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss in the device zone. An empty or unparsable string gives the
     * current device time instead of 0.
     */
    public static long getISOTimestampMillisOfFormattedDate(String formattedDate) {
        long timeStamp = getDateFromString(formattedDate, YYYY_MM_DD_HH_MM_SS_24H);
        timeStamp = timeStamp == 0 ? Calendar.getInstance().getTimeInMillis() : timeStamp;
        return timeStamp;
    }

    /**
     * Replaces a trailing literal Z with +0000 so the Z pattern letter reads it as a UTC offset,
     * then returns epoch seconds. Null input and any parse failure return 0.
     */
    public static long getIphonePurchaseExpirationDateInSeconds(final String gmtDateStr) {
        if (gmtDateStr != null) {
            try {
                final SimpleDateFormat sdf = new SimpleDateFormat(IOS_PURCHASE_EXPIRATION_DATE_FORMAT);
                Date date = sdf.parse(gmtDateStr.replaceAll("Z$", "+0000"));
                return date.getTime() / 1000;
            } catch (Exception e) {
                // unparsable dates are reported as 0
            }
        }
        return 0;
    }

    /**
     * Like getCurrentDateFormat but with the device locale, so month and day names are localised.
     */
    public static String getLocalizedDateFormat(long timeInMilliSecond, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(new java.util.Date(timeInMilliSecond));
    }

    /**
     * Takes milliseconds and cancels the device raw offset in the same way as
     * getFormattedDayFromMs. It yields a month abbreviation and a two-digit day in the default
     * locale.
     */
    public static String getMonthAndDay(long date) {
        SimpleDateFormat fmt = new SimpleDateFormat(MMM_DD);
        long timeInMiliSeconds = date - getTimezoneOffsetInMiliseconds();
        return fmt.format(timeInMiliSeconds);
    }

    /**
     * The route's distance is treated as miles; a null route throws NullPointerException.
     */
    public static String getRouteDistanceInCurrentDistanceUnits(boolean useMiles, Route route) {
        return getDistanceInCurrentDistanceUnits(useMiles, route.getDistance());
    }

    /**
     * Parses with Locale.US, in UTC or in the device zone. Null, empty and unparsable input return
     * 0.
     */
    public static long getTimeStampFromDate(String date, String formatString, boolean isUTC) {
        if (date == null || date.isEmpty()) {
            return 0;
        }

        DateFormat format = new SimpleDateFormat(formatString, Locale.US);
        if (isUTC) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            format.setTimeZone(TimeZone.getDefault());
        }

        try {
            Date stringDate = format.parse(date);
            return stringDate != null ? stringDate.getTime() : 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Pass multiple formats to attempt to use to parse timestamp from format
     *
     * @param formattedDate     date in string format
     * @param americanFormat    one of formats to attempt to parse with
     * @param compatibleFormat  another of formats to attempt parse with.
     *                          In case the earlier "americanFormat" fails.
     * @return Timestamp in milliseconds or zero if not able to parse date with given patterns.
     */
    public static long getTimestampOfFormattedDate(String formattedDate, String americanFormat, String compatibleFormat) {
        if (formattedDate == null || formattedDate.isEmpty()) {
            return 0;
        }

        try {
            SimpleDateFormat fmt = new SimpleDateFormat(americanFormat);
            Date date = fmt.parse(formattedDate);
            return date != null ? date.getTime() : 0;

        } catch (ParseException e) {
            // Only a ParseException from the first pattern leads to the second attempt; other
            // exceptions, such as an invalid pattern, propagate.
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(compatibleFormat);
                Date date = fmt.parse(formattedDate);
                return date != null ? date.getTime() : 0;

            } catch (ParseException e1) { }

            return 0;
        }
    }

    /**
     * Returns the raw offset only. In zones that observe daylight saving it is smaller than the
     * actual offset by the saving amount during that period.
     */
    public static int getTimezoneOffsetInMiliseconds() {
        // Current TimeZone
        GregorianCalendar calendar = new GregorianCalendar();
        TimeZone timezone = calendar.getTimeZone();
        int rawOffset = timezone.getRawOffset();
        return rawOffset;
    }

    /**
     * Converts date to be in USA format MM/DD/YYYY
     *
     * @param delivery date in yyyy-MM-dd format
     * @return USA formatted date, or null if the date can't be parsed
     */
    public static String getUSAFormatForOrderScheduleDate(String delivery) {
        DateFormat originalFormat = new SimpleDateFormat(YYYY_MM_DD);
        DateFormat targetFormat = new SimpleDateFormat(MMM_DD_YYYY);

        try {
            // Parsing and formatting both use the device zone, so the calendar date is kept while
            // yyyy-MM-dd becomes MM/dd/yyyy.
            Date date = originalFormat.parse(delivery);
            String formattedDate = targetFormat.format(date);
            return formattedDate;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses the AM/PM form written by getFormattedCurrentTime and returns epoch seconds. Empty or
     * unparsable input falls back to the current device time.
     */
    public static long getUnixTimestampOfFormattedDate(String formattedDate) {
        long timeStamp = getDateFromString(formattedDate, YYYY_MM_DD_HH_MM_SS_AM_PM);
        timeStamp = timeStamp == 0 ? Calendar.getInstance().getTimeInMillis() : timeStamp;
        return timeStamp / 1000;
    }

    /**
     * Always shows hours, minutes and seconds, with padding below 10; e.g. 3725 gives
     * "01h:02m:05s". Zero returns an empty string, and 100 or more hours print in full.
     */
    public static String hourFormatFromSeconds(long seconds) {
        if (seconds == 0) return "";

        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;
        seconds = seconds - (hours * 3600 + minutes * 60);

        String label = twoDigitsFormat(hours) + "h:" + twoDigitsFormat(minutes) + "m:" + twoDigitsFormat(seconds) + "s";
        return label;
    }

    /**
     * Only used from Android activities. Not for widgets
     *
     * @param context             application context
     * @param timeWindowStartSec  time window start in seconds from midnight
     * @param timeWindowEndSec    time window end in seconds from midnight
     * @param timeZoneIp          time zone id in string format taken from json
     * @return time window start and end in string format separated by minus sign
     */
    public static String startEndTimeWindowFormatFromSeconds(Context context, Long timeWindowStartSec, Long timeWindowEndSec, String timeZoneIp) {
        // Both ends zero means no window; a single zero end is still formatted.
        if (timeWindowStartSec == null || timeWindowEndSec == null || (timeWindowStartSec == 0 && timeWindowEndSec == 0)) {
            return "";
        }

        // Shifts from timeZoneIp into the device zone, daylight saving included. The result can
        // pass 86400, which becomes a day number below. For example, 28800 shifted by 3600 gives
        // 32400: day 0, hour 9, minute 0, shown as "09:00 AM".
        timeWindowStartSec = getNumberOfSeconds(timeWindowStartSec, timeZoneIp);
        long start_day = timeWindowStartSec / 86400;
        long start_hourOfDay = (timeWindowStartSec - start_day * 86400) / 3600;
        long start_minute = (timeWindowStartSec - start_day * 86400 - start_hourOfDay * 3600) / 60;
        String start_aMPM = (start_hourOfDay < 12) ? "AM " : "PM";
        // Hours 13 to 23 become 1 to 11; hour 12 stays 12 and hour 0 stays 00.
        if (start_hourOfDay > 12) start_hourOfDay -= 12;

        timeWindowEndSec = getNumberOfSeconds(timeWindowEndSec, timeZoneIp);
        long end_day = timeWindowEndSec / 86400;
        long end_hourOfDay = (timeWindowEndSec - end_day * 86400) / 3600;
        long end_minute = (timeWindowEndSec - end_day * 86400 - end_hourOfDay * 3600) / 60;
        String end_aMPM = (end_hourOfDay < 12) ? "AM " : "PM";
        if (end_hourOfDay > 12) end_hourOfDay -= 12;

        String start = twoDigitsFormat(start_hourOfDay) + ":" + twoDigitsFormat(start_minute) + " " + start_aMPM;
        // The day string and day number are added to both ends only when the two ends fall on
        // different days.
        if (start_day != end_day) {
            start = context.getString(R.string.day) + " " + start_day + ", " + start;
        }

        String end = twoDigitsFormat(end_hourOfDay) + ":" + twoDigitsFormat(end_minute) + " " + end_aMPM;
        if (start_day != end_day) {
            end = context.getString(R.string.day) + " " + end_day + ", " + end;
        }

        return start + " - " + end;
    }

    /**
     * Only used from Android activities. Not for widgets
     *
     * @param context            application context
     * @param timeWindowEndSec   time window end in seconds from midnight
     * @param timeZoneId         time zone id in string format taken from json
     * @return time window end in string
     */
    public static String timeWindowFormatFromSeconds(Context context, Long timeWindowEndSec, String timeZoneId) {
        // Null or zero means no end time is set, so nothing is shown.
        if (timeWindowEndSec == null || timeWindowEndSec == 0) return "";

        String day = "";
        // Passing false leaves the destination zone's daylight saving out of the shift, unlike
        // startEndTimeWindowFormatFromSeconds.
        timeWindowEndSec = getNumberOfSeconds(timeWindowEndSec, timeZoneId, false);
        long end_day = timeWindowEndSec / 86400;
        long end_hourOfDay = (timeWindowEndSec - end_day * 86400) / 3600;
        long end_minute = (timeWindowEndSec - end_day * 86400 - end_hourOfDay * 3600) / 60;
        String aMPM = (end_hourOfDay < 12) ? "AM" : "PM";
        if (end_hourOfDay > 12) end_hourOfDay -= 12;

        // Here the day prefix appears whenever the end falls past the first day. For example,
        // 90000 with no shift gives day 1, 01:00 AM.
        if (end_day > 0) {
            day = context.getString(R.string.day);
            day += " " + end_day + ", ";
        }
        String end = day + twoDigitsFormat(end_hourOfDay) + ":" + twoDigitsFormat(end_minute) + " " + aMPM;

        return end;
    }

    /**
     * No zone shift is applied: the seconds are split as they are, and the day string comes from
     * the application instance. Example: 50400 gives day 0, hour 14, shown as "02:00 PM".
     */
    public static String timeWindowFormatFromSecondsForOrderInfo(long seconds) {
        Context context = RouteForMeApplication.getInstance();
        long day = seconds / (60 * 60 * 24);
        long hourOfDay = (seconds - day * 60 * 60 * 24) / 3600;
        long minute = (seconds - day * 60 * 60 * 24 - hourOfDay * 3600) / 60;
        String aMPM = (hourOfDay < 12) ? "AM" : "PM";
        if (hourOfDay > 12) hourOfDay -= 12;

        String label = "";
        if (day > 0) {
            label = context.getString(R.string.day);
            label += " " + day + ", ";
        }
        label += twoDigitsFormat(hourOfDay) + ":" + twoDigitsFormat(minute) + " " + aMPM;

        return label;
    }

    /**
     * Like dayHourMinuteDurationFromSeconds, except that minutes are dropped once the duration
     * reaches a day, and a lone minute part also uses "m ". For example, 93780 gives "1d 2h " with
     * showFullLabel.
     */
    public static String travelTimeFromSeconds(long seconds, boolean showFullLabel) {
        StringBuilder result = new StringBuilder();
        long days = seconds / (3600 * 24);
        long hours = (seconds - days * 3600 * 24) / 3600;
        long minutes = (seconds - days * 3600 * 24 - hours * 3600) / 60;

        if (days > 0) {
            String dayLabel = showFullLabel ? days + "d " : days + ":";
            result.append(dayLabel);
        }
        if (hours > 0) {
            String hourLabel = showFullLabel ? hours + "h " : twoDigitsFormat(hours) + ":";
            result.append(hourLabel);
        }
        if (days == 0 && minutes > 0) {
            String minLabel = showFullLabel ? minutes + "m " : twoDigitsFormat(minutes) + ":";
            result.append(minLabel);
        }
        return result.toString();
    }

    /**
     * Pads only values below 10, so 5 gives "05" and 123 stays "123".
     */
    private static String twoDigitsFormat(long value) {
        String valueString = String.valueOf(value);
        if (value < 10) {
            valueString = "0" + valueString;
        }
        return valueString;
    }
}
