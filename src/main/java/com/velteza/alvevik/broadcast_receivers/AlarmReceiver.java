/*
 * Schedules, cancels and handles numbered alarms that wake the device and start background jobs
 * through JobManager. Each alarm id maps to one broadcast PendingIntent aimed back at this
 * receiver. The id serves as both the request code and an extra. setAlarm cancels any alarm with
 * the same id before scheduling. When the broadcast arrives, onReceive reads the id extra and
 * starts the matching job without delay.
 */
package com.velteza.alvevik.broadcast_receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.services.JobManager;

import logging.AppLogger;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String ALARM_INTENT_MAINTENANCE_SERVICE = "com.velteza.alvevik.action.ALARM.MAINTENANCE_SERVICE";
    private static final String ALARM_INTENT_MARK_AS_VISITED_DEPARTED = "com.velteza.alvevik.action.ALARM.MARK_AS_VISITED_DEPARTED";
    private static final String ALARM_INTENT_SEND_CURRENT_LOCATION = "com.velteza.alvevik.action.ALARM.SEND_CURRENT_LOCATION";
    private static final String ALARM_INTENT_SEND_CUSTOM_ACTIVITY = "com.velteza.alvevik.action.ALARM.SEND_CUSTOM_ACTIVITY";
    private static final String ALARM_INTENT_SEND_CUSTOM_DATA = "com.velteza.alvevik.action.ALARM.SEND_CUSTOM_DATA";
    private static final String ALARM_INTENT_SEND_GEOFENCE = "com.velteza.alvevik.action.ALARM.SEND_GEOFENCE";
    private static final String ALARM_INTENT_SEND_NOTE = "com.velteza.alvevik.action.ALARM.SEND_NOTE";
    private static final String ALARM_INTENT_UPDATE_ORDER = "com.velteza.alvevik.action.ALARM.UPDATE_ORDER";
    private static final String ALARM_INTENT_UPDATE_ROUTE_STATUS = "com.velteza.alvevik.action.ALARM.UPDATE_ROUTE_STATUS";
    /**
     * Extra key for the alarm id. onReceive dispatches only on this value, never on the action
     * string.
     */
    private static final String INTENT_KEY_ALARM_ID = "intent_key_alarm_id";
    public static final int MAINTENANCE_SERVICE_ALARM_ID = 5;
    public static final int MARK_AS_VISITED_DEPARTED_ALARM_ID = 1;
    /**
     * Not used as the loop bound in cancelAllAlarms, which runs up to the highest id.
     */
    public static final int NUMBER_OF_ALARMS = 9;
    public static final int SEND_CURRENT_LOCATION_ALARM_ID = 0;
    public static final int SEND_CUSTOM_ACTIVITY_ALARM_ID = 3;
    public static final int SEND_CUSTOM_DATA_ALARM_ID = 2;
    /**
     * Highest alarm id; cancelAllAlarms uses it as the inclusive loop bound.
     */
    public static final int SEND_GEOFENCE_ALARM_ID = 10;
    public static final int SEND_INBOUND_SCAN_ITEMS_ALARM_ID = 8;
    public static final int SEND_NOTE_ALARM_ID = 4;
    public static final int SEND_PICKUP_BARCODE_ITEMS_ALARM_ID = 9;
    private static final String TAG = "AlarmReceiver";
    public static final int UPDATE_ORDER_ALARM_ID = 7;
    public static final int UPDATE_STATUS_ALARM_ID = 6;

    /**
     * AlarmManager.cancel removes any alarm whose intent matches by action, component and data. A
     * freshly rebuilt PendingIntent for the same id is therefore enough to cancel the stored one.
     */
    public static void cancelAlarm(int i) {
        RouteForMeApplication routeForMeApplicationInstance = RouteForMeApplication.getInstance();
        ((AlarmManager) routeForMeApplicationInstance.getSystemService(Context.ALARM_SERVICE)).cancel(getPendingIntent(i));
    }

    /**
     * Every id from zero through the geofence id gets its own PendingIntent built and then
     * cancelled, including ids that have no action set.
     */
    public static void cancelAllAlarms() {
        // Cancels ids 0 to 10.
        for (int i = 0; i <= SEND_GEOFENCE_ALARM_ID; i++) {
            cancelAlarm(i);
        }
    }

    private static PendingIntent getPendingIntent(int alarmId) {
        RouteForMeApplication routeForMeApplicationInstance = RouteForMeApplication.getInstance();
        Intent intent = new Intent(routeForMeApplicationInstance, AlarmReceiver.class);
        // The geofence id is handled outside the switch. Ids 8 and 9, and any id not listed, leave
        // the action unset.
        if (alarmId == SEND_GEOFENCE_ALARM_ID) {
            intent.setAction(ALARM_INTENT_SEND_GEOFENCE);
        } else {
            switch (alarmId) {
                case SEND_CURRENT_LOCATION_ALARM_ID:
                    intent.setAction(ALARM_INTENT_SEND_CURRENT_LOCATION);
                    break;
                case MARK_AS_VISITED_DEPARTED_ALARM_ID:
                    intent.setAction(ALARM_INTENT_MARK_AS_VISITED_DEPARTED);
                    break;
                case SEND_CUSTOM_DATA_ALARM_ID:
                    intent.setAction(ALARM_INTENT_SEND_CUSTOM_DATA);
                    break;
                case SEND_CUSTOM_ACTIVITY_ALARM_ID:
                    intent.setAction(ALARM_INTENT_SEND_CUSTOM_ACTIVITY);
                    break;
                case SEND_NOTE_ALARM_ID:
                    intent.setAction(ALARM_INTENT_SEND_NOTE);
                    break;
                case MAINTENANCE_SERVICE_ALARM_ID:
                    intent.setAction(ALARM_INTENT_MAINTENANCE_SERVICE);
                    break;
                case UPDATE_STATUS_ALARM_ID:
                    intent.setAction(ALARM_INTENT_UPDATE_ROUTE_STATUS);
                    break;
                case UPDATE_ORDER_ALARM_ID:
                    intent.setAction(ALARM_INTENT_UPDATE_ORDER);
                    break;
            }
        }
        // Intent matching ignores extras, so the id extra only drives onReceive. The request code
        // passed below is what keeps one id's PendingIntent apart from another's.
        intent.putExtra(INTENT_KEY_ALARM_ID, alarmId);
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this id, so each call returns a
        // new one. On API 31 (VERSION_CODES.S) and later a mutability flag must be given, and
        // FLAG_MUTABLE is used.
        return PendingIntent.getBroadcast(routeForMeApplicationInstance, alarmId, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static void setAlarm(long milliseconds, int alarmId) {
        // Cancelling first means repeated calls for one id reschedule instead of stacking, so only
        // the latest time remains.
        cancelAlarm(alarmId);
        AlarmManager alarmManager = (AlarmManager) RouteForMeApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // The target uses the elapsed-realtime clock, which counts time since boot. For example,
        // 60000 fires roughly one minute later whatever the wall-clock time does.
        long elapsedRealtime = SystemClock.elapsedRealtime() + milliseconds;
        PendingIntent pendingIntent = getPendingIntent(alarmId);
        try {
            // setAndAllowWhileIdle may fire while the device is idle, and ELAPSED_REALTIME_WAKEUP
            // wakes it. The delivery time is not exact.
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, pendingIntent);
        } catch (SecurityException e) {
            AppLogger.logError(e, "Failed to set alarm due to SecurityException: " + e.getMessage());
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        AppLogger.log("Alarm intent received: " + intent.getAction());
        // An intent without the id extra is only logged. With the extra present, the -1 default is
        // never used.
        if (intent.hasExtra(INTENT_KEY_ALARM_ID)) {
            // Each case starts its job with delay 0. Ids 0 and 5, and any unknown value, start
            // nothing.
            switch (intent.getIntExtra(INTENT_KEY_ALARM_ID, -1)) {
                case MARK_AS_VISITED_DEPARTED_ALARM_ID:
                    JobManager.startMarkAsVisitedDepartedJobService(0L);
                    break;
                case SEND_CUSTOM_DATA_ALARM_ID:
                    JobManager.startSendCustomDataJobService(0L);
                    break;
                case SEND_CUSTOM_ACTIVITY_ALARM_ID:
                    JobManager.startSendCustomActivityJobService(0L);
                    break;
                case SEND_NOTE_ALARM_ID:
                    JobManager.startSendNotesJobService(0L);
                    break;
                case UPDATE_STATUS_ALARM_ID:
                    JobManager.startUpdateRouteStatusJobService(0L);
                    break;
                case UPDATE_ORDER_ALARM_ID:
                    JobManager.startUpdateOrderJobService(0L);
                    break;
                case SEND_INBOUND_SCAN_ITEMS_ALARM_ID:
                    JobManager.startInboundScanJobService(0L);
                    break;
                case SEND_PICKUP_BARCODE_ITEMS_ALARM_ID:
                    JobManager.startPickupBarcodeJobService(0L);
                    break;
                case SEND_GEOFENCE_ALARM_ID:
                    JobManager.startSendGeofenceJobService(0L);
                    break;
            }
            return;
        }
        AppLogger.log("No alarm id extra receved");
    }
}
