/*
 * Works out the text, background drawable and blink flag for an expiration badge from a timestamp
 * in seconds and the current server time. An expired item shows the date seven days after its
 * timestamp. A pending item shows the days or hours left in that seven-day window, and its
 * background moves to a higher level as time runs out. The result is returned as a new
 * ExpireTimeUISettings, and every call shares one static date formatter.
 */
package com.velteza.alvevik.adapters.helper;

import android.content.Context;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AccountUtils;

import java.text.SimpleDateFormat;

public class ExpirationHelper {
    private static final long ONE_HOUR_IN_SECONDS = 3600L;
    private static final long ONE_DAY_IN_HOURS = 24L;
    private static final long EXPIRATION_THRESHOLD_IN_DAYS = 7L;
    /**
     * 168 hours, counted from the item's timestamp.
     */
    private static final long EXPIRATION_THRESHOLD_IN_HOURS = 7L * ONE_DAY_IN_HOURS;

    /**
     * Formats with the device's default locale and time zone.
     */
    private static SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");

    public static ExpireTimeUISettings getExpireTimeTextViewSettings(Context context, boolean expires,
            Long optimizationProblemTimeStamp) {
        ExpireTimeUISettings result = new ExpireTimeUISettings();

        final long timeStamp = optimizationProblemTimeStamp != null ?
                optimizationProblemTimeStamp.longValue() : 0L;

        final long currentTimeStamp = AccountUtils.getCurrentServerTimeInSeconds();

        int backgroundResId;
        String text;
        boolean startBlinking = false;

        if (expires) {
            // E.g. timestamp 1,000,000 gives 1,604,800 seconds; it is multiplied by 1000 because
            // format expects milliseconds.
            final long expirationTimeStamp = EXPIRATION_THRESHOLD_IN_HOURS * ONE_HOUR_IN_SECONDS +
                    timeStamp;

            text = context.getString(R.string.expired_date,
                    formatDate.format(expirationTimeStamp * 1000));

            backgroundResId = R.drawable.route_list_item_expired_background;
        } else {
            // Integer division truncates to whole hours, e.g. 30 h 59 min elapsed gives 30.
            final long elapsedTime = (currentTimeStamp - timeStamp) / ONE_HOUR_IN_SECONDS;
            // A negative value means the timestamp is later than the current server time.
            if (elapsedTime >= 0) {
                final long timeLeftInHours = EXPIRATION_THRESHOLD_IN_HOURS - elapsedTime;

                // If there are more than 1 day left it should be expressed in days.
                final long timeLeftInDays = Math.min(timeLeftInHours / ONE_DAY_IN_HOURS + 1,
                        EXPIRATION_THRESHOLD_IN_DAYS);

                // When day(s) left
                if (timeLeftInDays > 1) {
                    text = context.getString(R.string.days_left, timeLeftInDays);

                    // Six or seven days use level 1, four or five use level 2, and two or three
                    // use level 3.
                    if (timeLeftInDays > 5) {
                        backgroundResId = R.drawable.route_list_item_expiring_background_lvl_1;
                    } else if (timeLeftInDays > 3) {
                        backgroundResId = R.drawable.route_list_item_expiring_background_lvl_2;
                    } else {
                        backgroundResId = R.drawable.route_list_item_expiring_background_lvl_3;
                    }
                } else {
                   // More than 8 hours shows the "today" text, 2 to 8 hours show the count, and 1
                   // or fewer, including negative values after the window has passed, show the
                   // one-hour text.
                   if (timeLeftInHours > 8) {
                       text = context.getString(R.string.today);
                   } else if (timeLeftInHours > 1) {
                       text = context.getString(R.string.hours_left, timeLeftInHours);
                   } else {
                       text = context.getString(R.string.one_hour_left);
                   }

                    // Blinks in the last three hours and past the window, where timeLeftInHours is
                    // zero or negative.
                    if (timeLeftInHours <= 3) {
                        startBlinking = true;
                    }

                    backgroundResId = R.drawable.route_list_item_expiring_background_lvl_4;
                }
            } else {
                // No elapsed time data. Don't show anything
                text = null;
                backgroundResId = android.R.color.transparent;
            }
        }

        // A zero or negative timestamp suppresses the text but keeps the chosen background.
        result.text = timeStamp > 0 ? text : null;
        result.backgroundDrawableId = backgroundResId;
        result.startBlinkingAnimation = startBlinking;

        return result;
    }
}
