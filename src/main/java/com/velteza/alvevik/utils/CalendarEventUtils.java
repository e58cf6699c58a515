/*
 * Links routes to device calendar events through the event ID that AccountUtils stores per route.
 * A route's event is found by reading the highest event ID before and after the calendar editor is
 * shown. Later route changes rewrite the event's title and times, and deleting the route removes
 * the event. Provider writes and the post-editor ID lookup run in AsyncTasks, while the existence
 * check runs on the caller's thread.
 */
package com.velteza.alvevik.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.data.Route;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CalendarEventUtils {

    /**
     * A negative stored ID means the route has no event, so nothing runs. The delete runs on a
     * background thread, and its row count is not checked.
     */
    public static void deleteRouteFromCalendarIfNecessary(String routeID, Context context) {
        final long calendarEventId = AccountUtils.getCalendarEventIdByRouteId(routeID);
        if (calendarEventId >= 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEventId);
                    context.getContentResolver().delete(deleteUri, null, null);
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Returns false without querying when READ_CALENDAR is not granted, so a missing permission
     * looks the same as a missing event. Any row matching the ID counts as existing.
     */
    public static boolean doesEventIdExistInCalendarDB(Long calendarEventId, Context context) {
        boolean exists = false;
        ContentResolver resolver = context.getContentResolver();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID}, CalendarContract.Events._ID + "=" + calendarEventId, null, CalendarContract.Events._ID);

            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Asks the provider for the largest event ID through a MAX projection; returns -1 when the
     * query gives no cursor or no row.
     */
    public static long getLastCalendarEventId(Context context) {
        long lastId = -1;
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"MAX(" + CalendarContract.Events._ID + ") as max_id"}, null, null, CalendarContract.Events._ID);

        if (cursor != null && cursor.moveToFirst()) {
            int lastIdIndex = cursor.getColumnIndex("max_id");
            lastId = cursor.getLong(lastIdIndex);
        }

        if (cursor != null) {
            cursor.close();
        }

        return lastId;
    }

    /**
     * The route's saved calendar event id while that event is still in the calendar, else -1.
     */
    public static long readEventIdfromCalendar(String routeID, Context context) {
        final long calendarEventId = AccountUtils.getCalendarEventIdByRouteId(routeID);
        return calendarEventId >= 0 && doesEventIdExistInCalendarDB(calendarEventId, context) ? calendarEventId : -1;
    }

    /**
     * The first argument is the getLastCalendarEventId result taken before the calendar editor
     * opened. Afterwards, a different maximum is taken as the event the user just created. For
     * example, 41 before and 42 after saves 42 for the route and records a usage event. A negative
     * baseline skips the check, and the save happens in onPostExecute on the main thread.
     */
    public static void saveNewCalendarEventIdIfNecesary(final long lastCalendarEventIdBeforeOpendingCalendarEventScreen, final String routeID, final Context context) {
        if (lastCalendarEventIdBeforeOpendingCalendarEventScreen >= 0) {
            AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {
                @Override
                protected Long doInBackground(Void... params) {
                    return getLastCalendarEventId(context);
                }

                @Override
                protected void onPostExecute(Long calendarEventId) {
                    super.onPostExecute(calendarEventId);
                    if (calendarEventId != null && lastCalendarEventIdBeforeOpendingCalendarEventScreen != calendarEventId) {
                        AccountUtils.saveRouteCalendarEvent(routeID, calendarEventId);
                        AppUsageStatisticsUtils.recordEventWithUserDetails("Add Route to Calendar");
                    }
                }
            };
            task.execute();
        }
    }

    /**
     * The routes are copied first, so the background loop is not affected by later changes to the
     * caller's list. Routes with no stored event are skipped inside updateRouteCalendarEvent.
     */
    public static void updateMultipleRouteCalendarEventsIfNecessaryInBackground(List<Route> routesToProcess, Context context) {
        if (routesToProcess != null && !routesToProcess.isEmpty()) {
            final CopyOnWriteArrayList<Route> copyOnWriteRouteArrayList = new CopyOnWriteArrayList<>();
            copyOnWriteRouteArrayList.addAll(routesToProcess);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    for (Route route : copyOnWriteRouteArrayList) {
                        updateRouteCalendarEvent(route, context);
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Overwrites the event's title, start and end from the route and leaves other event fields
     * alone. End = start + 1000 × duration in seconds, so a start of 1,000,000 ms with 1800 s
     * gives 2,800,000. A null duration gives an event that ends when it starts.
     */
    private static void updateRouteCalendarEvent(Route route, Context context) {
        long calendarEventId = AccountUtils.getCalendarEventIdByRouteId(route.getRouteId());
        if (calendarEventId >= 0) {
            long startTimestamp = route.getStartTimeStampInMs();
            Long durationInSeconds = route.getRouteDurationInSeconds();
            if (durationInSeconds == null) {
                durationInSeconds = 0L;
            }
            long endTimestamp = startTimestamp + 1000L * durationInSeconds;

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, route.getRouteName());
            values.put(CalendarContract.Events.DTSTART, startTimestamp);
            values.put(CalendarContract.Events.DTEND, endTimestamp);

            Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEventId);
            context.getContentResolver().update(updateUri, values, null, null);
        }
    }

    /**
     * Checks for a stored event on the caller's thread, and only then starts the background
     * update.
     */
    public static void updateRouteCalendarEventIfNecessaryInBackground(final Route route, final Context context) {
        if (AccountUtils.hasRouteCalendarEvent(route)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    updateRouteCalendarEvent(route, context);
                    return null;
                }
            }.execute();
        }
    }
}
