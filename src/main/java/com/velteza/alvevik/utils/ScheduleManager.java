/*
 * reset finds the alarm's PendingIntent by rebuilding the same service intent, request code 0 and
 * flags, then cancels it both in AlarmManager and on the PendingIntent itself.
 */
package com.velteza.alvevik.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.services.LogoutSchedulerService;

/**
 * The scheduled logout: an alarm that starts LogoutSchedulerService with ACTION_SCHEDULED_LOGOUT.
 */
public final class ScheduleManager {

    private ScheduleManager() {
    }

    /** Cancels a pending scheduled logout, if there is one. */
    public static void reset() {
        Context context = RouteForMeApplication.getInstance();
        Intent intent = new Intent(context, LogoutSchedulerService.class)
                .setAction(LogoutSchedulerService.ACTION_SCHEDULED_LOGOUT);
        // FLAG_NO_CREATE returns null instead of creating a new PendingIntent when none matches,
        // so nothing is made just to be cancelled.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
