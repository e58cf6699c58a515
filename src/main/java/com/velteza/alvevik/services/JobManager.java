/*
 * Builds JobInfo requests and hands them to the application's JobScheduler, one fixed integer id
 * per job kind. Scheduling again with the same id replaces that kind's pending job, and cancelJob
 * removes it by that id. Most one-shot jobs use executeIn + 1 as both minimum latency and override
 * deadline. The notification, login and purchase jobs are persisted and set only a minimum
 * latency. Notification scheduling reads a JSON configuration from the settings preferences and
 * gives list entry i the local job id at position i. Some start methods are gated by account
 * settings, by static flags of other services, or by a static timestamp throttle.
 */
package com.velteza.alvevik.services;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.ClientNotifications;
import com.velteza.alvevik.data.NotificationConfiguration;
import com.velteza.alvevik.services.activityfeed.SendCustomActivityService;
import com.velteza.alvevik.services.avoidancezone.AvoidanceZoneService;
import com.velteza.alvevik.services.barcodescanner.BarcodeReconciliationService;
import com.velteza.alvevik.services.barcodescanner.PendingInboundScanService;
import com.velteza.alvevik.services.barcodescanner.PendingPickupBarcodeService;
import com.velteza.alvevik.services.customdata.SendCustomDataService;
import com.velteza.alvevik.services.geofence.SendGeofenceEventService;
import com.velteza.alvevik.services.markaddress.MarkAddressAsVisitedDepartedService;
import com.velteza.alvevik.services.notes.SendNoteServiceDeferred;
import com.velteza.alvevik.services.routestatus.UpdateRouteStatusService;
import com.velteza.alvevik.services.scheduled_notification.LoginNotificationJobService;
import com.velteza.alvevik.services.scheduled_notification.NoRouteCreatedJobService;
import com.velteza.alvevik.services.scheduled_notification.OptimizeRouteJobService;
import com.velteza.alvevik.services.scheduled_notification.PurchaseNotificationAfterSevenDaysJobService;
import com.velteza.alvevik.services.scheduled_notification.PurchaseNotificationAfterTwentyOneDaysJobService;
import com.velteza.alvevik.services.sorting.AddUpdateOrderService;
import com.velteza.alvevik.services.sorting.GetMultipleRoutesDataService;
import com.velteza.alvevik.services.sorting.OrderTerritoryDataService;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.ReleaseUtil;

import java.util.List;

import logging.AppLogger;

public class JobManager {

    private static final String TAG = "JobManager";
    /**
     * Ids 110 through 118 form the contiguous range that cancelAllJobs cancels in one loop. A new
     * job that should be cleared with them needs an id in that range, or its own cancelJob call
     * there.
     */
    public static final int BARCODE_RECONCILIATION_JOB_ID = 118;
    private static final int LOGIN_NOTIFICATION_JOB_ID = 119;
    private static final int AVOIDANCE_ZONE_CHECKER_JOB_ID = 117;
    private static final int PURCHASE_NOTIFICATION_AFTER_SEVEN_DAYS_JOB_ID = 120;
    public static final int MULTIPLE_ROUTES_DATA_SERVICE_JOB_ID = 133;
    /**
     * Holds the time in milliseconds of the last send-notes request that was let through. It stays
     * null until the first call to startSendNotesJobService, which both sets it and schedules the
     * job.
     */
    public static Long NOTE_SEND_SERVICE_TIMESTAMP;

    /**
     * Cancels ids 110 to 118 (nine jobs) plus 133 and 134. Ids 119 to 126, 130 to 132 and 135 to
     * 138 are not touched here, so the notification, login, route status, order, geofence, pickup
     * and inbound scan jobs stay pending.
     */
    public static void cancelAllJobs() {

        // The loop runs from 110 to 118 inclusive. It relies on the constants declared below being
        // compile-time values in that exact order.
        for (int i=SEND_CURRENT_LOCATION_JOB_ID; i<=BARCODE_RECONCILIATION_JOB_ID; i++)
            cancelJob(i);

        cancelJob(MULTIPLE_ROUTES_DATA_SERVICE_JOB_ID);
        cancelJob(ORDERS_TERRITORIES_SERVICE_JOB_ID);

        // These static flags are cleared because startOrdersTerritoriesService schedules nothing
        // while isLoading is true. Without this reset, a cancelled load could block every later
        // request.
        OrderTerritoryDataService.isLoading = false;
        OrderTerritoryDataService.isLoadingTerritories = false;
    }

    /**
     * Cancels a pending job with this id; if that job is already running, JobScheduler stops it
     * and its onStopJob is called.
     */
    public static void cancelJob(int jobId) {
        RouteForMeApplication.getInstance().getJobScheduler().cancel(jobId);
    }

    /**
     * Ids 110 to 116 all fall inside the range that cancelAllJobs cancels.
     */
    private static final int SEND_CURRENT_LOCATION_JOB_ID = 110;
    private static final int MARK_AS_VISITED_DEPARTED_JOB_ID = 111;
    private static final int SEND_NOTES_JOB_ID = 112;
    private static final int SEND_CUSTOM_DATA_JOB_ID = 113;
    private static final int SEND_CUSTOM_ACTIVITY_JOB_ID = 114;
    private static final int IMAGE_ERASER_JOB_ID = 115;
    private static final int SERVER_MAINTENANCE_CHECKER_JOB_ID = 116;

    private static final int PURCHASE_NOTIFICATION_AFTER_TWENTY_ONE_DAYS_JOB_ID = 121;

    private static final int FIRST_NO_ROUTE_CREATED_NOTIFICATION = 123;
    private static final int SECOND_NO_ROUTE_CREATED_NOTIFICATION = 124;
    private static final int THIRD_NO_ROUTE_CREATED_NOTIFICATION = 125;
    private static final int FOURTH_NO_ROUTE_CREATED_NOTIFICATION = 126;
    private static final int FIRST_OPTIMIZE_ROUTE_NOTIFICATION = 130;
    private static final int SECOND_OPTIMIZE_ROUTE_NOTIFICATION = 131;
    /**
     * Entry i of the no-route-created configuration list is scheduled under the id at position i.
     * The list may therefore hold at most four entries, and an entry's slot is fixed by its
     * position.
     */
    public static final int[] NO_ROUTE_CREATED_NOTIFICATION_IDS =
            {FIRST_NO_ROUTE_CREATED_NOTIFICATION, SECOND_NO_ROUTE_CREATED_NOTIFICATION,
                    THIRD_NO_ROUTE_CREATED_NOTIFICATION, FOURTH_NO_ROUTE_CREATED_NOTIFICATION};
    /**
     * Entry i of the optimize-route configuration list uses the id at position i, so that list may
     * hold at most two entries.
     */
    public static final int[] OPTIMIZE_ROUTE_NOTIFICATION_IDS =
            {FIRST_OPTIMIZE_ROUTE_NOTIFICATION, SECOND_OPTIMIZE_ROUTE_NOTIFICATION};

    // Part of the Route Sorter.
    private static final int ORDERS_TERRITORIES_SERVICE_JOB_ID = 134;

    private static final int SEND_ROUTE_STATUS_JOB_ID = 132;

    private static final int UPDATE_ORDER_JOB_ID = 135;

    private static final int SEND_GEOFENCE_JOB_ID = 136;
    private static final int SEND_PENDING_INBOUND_SCANS_JOB_ID = 138;

    private static final int SEND_PICKUP_BARCODE_JOB_ID = 137;


    /**
     * Cancels by the same id slots that scheduleOptimizeRouteNotification uses, so every pending
     * optimize-route notification is cleared whether or not it was enabled.
     */
    public static void cancelOptimizeRouteNotifications() {
        for (int i = 0; i < OPTIMIZE_ROUTE_NOTIFICATION_IDS.length; i++) {
            int id = OPTIMIZE_ROUTE_NOTIFICATION_IDS[i];
            cancelJob(id);
        }
    }

    /**
     * Cancels each no-route-created slot, ids 123 to 126, clearing whatever
     * scheduleNoRouteCreatedNotifications put there.
     */
    public static void cancelNoRouteCreatedNotifications() {
        for (int i = 0; i < NO_ROUTE_CREATED_NOTIFICATION_IDS.length; i++) {
            int id = NO_ROUTE_CREATED_NOTIFICATION_IDS[i];
            cancelJob(id);
        }
    }

    /**
     * Starts from the generic no-route-created title and looks for a string resource named after
     * the notification id. For id 3 it looks up "notification_no_route_created_title_3".
     * getIdentifier returns 0 when no such resource exists, and then the generic title is kept.
     */
    private static String getNotificationTitle(long notificationID) {
        Context context = RouteForMeApplication.getInstance();
        String title = context.getResources().getString(R.string.no_route_created_title);
        String notificationTitleIdString = "notification_no_route_created_title_" + notificationID;

        int identifier = context.getResources().getIdentifier
                (notificationTitleIdString, "string", context.getPackageName());
        if (identifier != 0) {
            title = context.getString(identifier);
        }

        return title;
    }

    /**
     * Schedules one persisted, delayed job per enabled and released entry of the no-route-created
     * configuration. An empty or missing preference string schedules nothing. Jobs already pending
     * in the slots are not cancelled first; a rescheduled slot replaces its old job.
     */
    public static void scheduleNoRouteCreatedNotifications() {
        String clientNotificationsJSON =
                AppGeneralDataUtil.getSettingsPref().getString("KEY_CLIENT_NOTIFICATIONS_JSON", "");

        if (!TextUtils.isEmpty(clientNotificationsJSON)) {
            ClientNotifications clientNotifications =
                    new GsonBuilder().create()
                            .fromJson(clientNotificationsJSON, ClientNotifications.class);

            List<NotificationConfiguration> notifications = clientNotifications
                    .getNoRouteCreatedNotifications();

            // A null or empty list leaves any earlier scheduled notifications as they were.
            if (notifications != null && !notifications.isEmpty()) {
                for (int i=0; i < notifications.size(); i++) {
                    NotificationConfiguration configuration = notifications.get(i);

                    // Skipped entries still use up their position. If entries 0 and 1 are disabled
                    // and entry 2 is enabled, entry 2 is scheduled under id 125.
                    if (configuration.isEnabled()) {
                        // Entries must also pass the release check on their member-id lower and
                        // upper bounds before anything is scheduled.
                        if (ReleaseUtil.isFeatureReleasedForUser(configuration.getMemberIdLowerLimit(),
                                configuration.getMembeIdUpperLimit())) {

                            // The alternate id, notification id and alias travel as job extras, so
                            // the job service can read them from its parameters when it runs.
                            PersistableBundle bundle = new PersistableBundle();
                            long alternateID = configuration.getAlternateId();
                            long notificationID = configuration.getNotificationId();
                            long delayInMiliseconds = configuration.getDelayInMiliseconds();
                            bundle.putLong("INTENT_KEY_ALTERNATE_ID", alternateID);
                            bundle.putLong("INTENT_KEY_NOTIFICATION_ID", notificationID);
                            bundle.putString("INTENT_KEY_NOTIFICATION_ALIAS",
                                    configuration.getNotificationAlias());
                            // The local notification id stored in the extras equals the job id, so
                            // the running job can identify its own slot.
                            bundle.putInt("INTENT_KEY_LOCAL_NOTIFICATION_ID", NO_ROUTE_CREATED_NOTIFICATION_IDS[i]);
                            int NOTIFICATION_REQUEST_CODE = NO_ROUTE_CREATED_NOTIFICATION_IDS[i];

                            // Only a minimum latency is set, with no deadline, so the system may
                            // run the job later than the configured delay. Persisting keeps it
                            // scheduled across a device reboot.
                            JobInfo jobInfo = new JobInfo.Builder(NOTIFICATION_REQUEST_CODE,
                                    new ComponentName(RouteForMeApplication.getInstance(),
                                            NoRouteCreatedJobService.class))
                                    .setMinimumLatency(delayInMiliseconds)
                                    .setPersisted(true)
                                    .setExtras(bundle)
                                    .build();
                            RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
                            AccountUtils.getCurrentServerTimeInSeconds();
                            getNotificationTitle(notificationID);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as the no-route-created scheduling but for the optimize-route list, run by
     * OptimizeRouteJobService under ids 130 and 131. An empty or missing preference string
     * schedules nothing.
     */
    public static void scheduleOptimizeRouteNotification() {
        String clientNotificationsJSON =
                AppGeneralDataUtil.getSettingsPref().getString("KEY_CLIENT_NOTIFICATIONS_JSON", "");

        if (!TextUtils.isEmpty(clientNotificationsJSON)) {
            ClientNotifications clientNotifications =
                    new GsonBuilder().create()
                            .fromJson(clientNotificationsJSON, ClientNotifications.class);

            List<NotificationConfiguration> notifications = clientNotifications
                    .getOptimizeRouteNotifications();

            if (notifications != null && !notifications.isEmpty()) {

                for (int i=0; i < notifications.size(); i++) {

                    NotificationConfiguration configuration = notifications.get(i);

                    // A disabled or unreleased entry still takes its slot. Entry 1 always uses id
                    // 131, whatever happened to entry 0.
                    if (configuration.isEnabled()) {

                        if (ReleaseUtil.isFeatureReleasedForUser(configuration.getMemberIdLowerLimit(),
                                configuration.getMembeIdUpperLimit())) {

                            PersistableBundle bundle = new PersistableBundle();
                            long alternateID = configuration.getAlternateId();
                            long notificationID = configuration.getNotificationId();
                            long delayInMiliseconds = configuration.getDelayInMiliseconds();
                            bundle.putLong("INTENT_KEY_ALTERNATE_ID", alternateID);
                            bundle.putLong("INTENT_KEY_NOTIFICATION_ID", notificationID);
                            bundle.putString("INTENT_KEY_NOTIFICATION_ALIAS",
                                    configuration.getNotificationAlias());
                            // Index i must stay below two, the length of the optimize-route id
                            // array.
                            bundle.putInt("INTENT_KEY_LOCAL_NOTIFICATION_ID",
                                    OPTIMIZE_ROUTE_NOTIFICATION_IDS[i]);
                            int NOTIFICATION_REQUEST_CODE = OPTIMIZE_ROUTE_NOTIFICATION_IDS[i];

                            JobInfo jobInfo = new JobInfo.Builder(NOTIFICATION_REQUEST_CODE,
                                    new ComponentName(RouteForMeApplication.getInstance(),
                                            OptimizeRouteJobService.class))
                                    .setMinimumLatency(delayInMiliseconds)
                                    .setPersisted(true)
                                    .setExtras(bundle)
                                    .build();
                            RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
                            AccountUtils.getCurrentServerTimeInSeconds();
                        }
                    }
                }
            }
        }
    }


    /**
     * Schedules the avoidance zone check.
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startAvoidanceZoneJobService(long executeIn) {

        // Latency and deadline are both executeIn + 1, so the job becomes due at that delay
        // without waiting for other conditions. executeIn 0 gives 1 ms. The job is not persisted,
        // so a reboot drops it.
        JobInfo jobInfo = new JobInfo.Builder(AVOIDANCE_ZONE_CHECKER_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        AvoidanceZoneService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Uses the public id 118, the upper end of the cancelAllJobs range, so cancelAllJobs clears
     * this job too.
     */
    public static void startBarcodeReconciliationService(long executeIn) {

        JobInfo jobInfo = new JobInfo.Builder(BARCODE_RECONCILIATION_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        BarcodeReconciliationService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * The service erases the old images;
     *
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startImageEraserService(long executeIn) {

        // Unlike the other one-shot jobs, it sets no deadline and adds no extra millisecond. The
        // job may therefore run at any time after executeIn.
        JobInfo jobInfo = new JobInfo.Builder(IMAGE_ERASER_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        ImageEraserService.class))
                .setMinimumLatency(executeIn)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Sends the pending inbound scans.
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startInboundScanJobService(long executeIn) {

        // Id 138 lies outside the cancelAllJobs range, so pending inbound scan sends survive
        // cancelAllJobs.
        JobInfo jobInfo = new JobInfo.Builder(SEND_PENDING_INBOUND_SCANS_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        PendingInboundScanService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * <b>Schedule the login notification job.</b>
     * @param jobStartIn It will be started after @jobStartIn milliseconds
     */
    public static void startLoginNotificationJobService(long jobStartIn) {
        // Persisted with only a minimum latency. Its id 119 sits just past the cancelAllJobs loop,
        // so it stays scheduled after cancelAllJobs.
        JobInfo jobInfo = new JobInfo.Builder(LOGIN_NOTIFICATION_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        LoginNotificationJobService.class))
                .setMinimumLatency(jobStartIn)
                .setPersisted(true)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Is to update addresses to visited/departed.
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startMarkAsVisitedDepartedJobService(long executeIn) {
        // Same executeIn + 1 latency and deadline pattern. Id 111 is cleared by cancelAllJobs.
        JobInfo jobInfo = new JobInfo.Builder(MARK_AS_VISITED_DEPARTED_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        MarkAddressAsVisitedDepartedService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Is used to start a background thread to get all of the route data.
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startMultipleRoutesDataService(final long executeIn, final boolean isNewRoutesOnly) {

        // The account checks and the preference write run on a new thread, and the schedule call
        // is then posted to the main looper. The method therefore returns before anything is
        // scheduled. Nothing is scheduled unless the package sorter route setting is on and the
        // user is not a sub-user driver.
        new Thread(() -> {
            if (AccountUtils.isAccountSettingsEnabled("KEY_PACKAGE_SORTER_ROUTE_ENABLED", false)) {
                if(!AccountUtils.isAccountSubUserDriver()) {
                    // The new-routes-only flag is stored before the job is posted, so it is
                    // already in place when the job is scheduled. No extra millisecond is added,
                    // so executeIn 0 means latency and deadline 0.
                    AppGeneralDataUtil.getUserAccountPref().putBoolean("KEY_DOWNLOAD_ONLY_NEW_ROUTES_FOR_ROUTE_SORTER", isNewRoutesOnly);
                    JobInfo jobInfo = new JobInfo.Builder(MULTIPLE_ROUTES_DATA_SERVICE_JOB_ID,
                            new ComponentName(RouteForMeApplication.getInstance(),
                                    GetMultipleRoutesDataService.class))
                            .setMinimumLatency(executeIn)
                            .setOverrideDeadline(executeIn)
                            .build();
                    new Handler(Looper.getMainLooper()).post(() -> RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo));
                }
            }
        }
        ).start();
    }

    /**
     * Schedules the download of the orders and territories data.
     * @param executeIn Number of milliseconds to execute in.
     * @param isPull true to reset the last download timestamp
     * @param isQuickSync true to skip the territories download
     */
    public static void startOrdersTerritoriesService(final long executeIn, boolean isPull, boolean isQuickSync) {
        // Sub-user drivers never get this job. Beyond that, the job is scheduled only when the
        // territory sorter is enabled and no load is in progress.
        if (AccountUtils.isAccountSubUserDriver())
            return;

        if (AccountUtils.isTerritorySorterEnabled()) {
            if (!OrderTerritoryDataService.isLoading) {
                // A pull sets the last download timestamp to 0 before scheduling, so the stored
                // time no longer holds the previous download.
                if (isPull) {
                    AppGeneralDataUtil.getUserAccountPref().putLong("KEY_LAST_ORDER_TERRITORY_DOWNLOAD_TS", 0L);
                }
                // The quick-sync choice is written on every accepted call, so a later call without
                // quick sync clears an earlier true value.
                AppGeneralDataUtil.getUserAccountPref().putBoolean("KEY_SKIP_TERRITORIES_DOWNLOAD", isQuickSync);
                JobInfo jobInfo = new JobInfo.Builder(ORDERS_TERRITORIES_SERVICE_JOB_ID,
                        new ComponentName(RouteForMeApplication.getInstance(),
                                OrderTerritoryDataService.class))
                        .setMinimumLatency(executeIn)
                        .setOverrideDeadline(executeIn)
                        .build();
                RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
                RouteForMeApplication.getInstance().getJobScheduler().getAllPendingJobs().size();
            }
        }
    }
    /**
     * Id 137 is outside the cancelAllJobs range, so pending pickup barcode sends are kept by
     * cancelAllJobs.
     */
    public static void startPickupBarcodeJobService(long executeIn) {

        JobInfo jobInfo = new JobInfo.Builder(SEND_PICKUP_BARCODE_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        PendingPickupBarcodeService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * The value goes straight to setMinimumLatency, which takes milliseconds, so callers must pass
     * milliseconds. Seven days is 7 × 86,400,000 = 604,800,000 ms.
     */
    public static void startPurchaseNotificationAfterSevenDaysJobService(long afterDays) {
        JobInfo jobInfo = new JobInfo.Builder(PURCHASE_NOTIFICATION_AFTER_SEVEN_DAYS_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        PurchaseNotificationAfterSevenDaysJobService.class))
                .setMinimumLatency(afterDays)
                .setPersisted(true)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Also read as milliseconds. Twenty-one days is 21 × 86,400,000 = 1,814,400,000 ms.
     */
    public static void startPurchaseNotificationAfterTwentyOneDaysJobService(long afterDays) {
        JobInfo jobInfo = new JobInfo.Builder(PURCHASE_NOTIFICATION_AFTER_TWENTY_ONE_DAYS_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        PurchaseNotificationAfterTwentyOneDaysJobService.class))
                .setMinimumLatency(afterDays)
                .setPersisted(true)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Send a custom activity to the server
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startSendCustomActivityJobService(long executeIn) {

        // Same executeIn + 1 latency and deadline pattern under id 114, which cancelAllJobs
        // clears.
        JobInfo jobInfo = new JobInfo.Builder(SEND_CUSTOM_ACTIVITY_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        SendCustomActivityService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    public static void startSendCustomDataJobService(long executeIn) {

        // Same one-shot pattern under id 113, inside the cancelAllJobs range.
        JobInfo jobInfo = new JobInfo.Builder(SEND_CUSTOM_DATA_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        SendCustomDataService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Sends the geofence events.
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startSendGeofenceJobService(long executeIn) {

        // Id 136 lies outside the cancelAllJobs range, so pending geofence sends are kept.
        JobInfo jobInfo = new JobInfo.Builder(SEND_GEOFENCE_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        SendGeofenceEventService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    public static void startSendNotesJobService(long executeIn) {

        // Requests repeated within a short time span are ignored, so the same notes are not sent again and again.
        if (NOTE_SEND_SERVICE_TIMESTAMP == null) //Inital condition
            NOTE_SEND_SERVICE_TIMESTAMP = System.currentTimeMillis();
        else {
            Long now = System.currentTimeMillis();
            Long timeSpan = now - NOTE_SEND_SERVICE_TIMESTAMP;

            // A request inside the 7000 ms window returns without touching the timestamp, so the
            // window counts from the last accepted request. Accepted at 0 ms, a call at 5000 ms is
            // dropped and a call at 7000 ms is accepted and starts a new window. executeIn plays
            // no part in the throttle.
            if (timeSpan < 7000L) {
                return;
            } else
                NOTE_SEND_SERVICE_TIMESTAMP = now;
        }

        // Id 112 is inside the cancelAllJobs range.
        JobInfo jobInfo = new JobInfo.Builder(SEND_NOTES_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        SendNoteServiceDeferred.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    /**
     * Start the service to update the order in the database.
     * @param executeIn Number of milliseconds to execute in.
     */
    public static void startUpdateOrderJobService(long executeIn) {

        // Same one-shot pattern. Id 135 is outside the cancelAllJobs range.
        JobInfo jobInfo = new JobInfo.Builder(UPDATE_ORDER_JOB_ID,
                new ComponentName(RouteForMeApplication.getInstance(),
                        AddUpdateOrderService.class))
                .setMinimumLatency(executeIn + 1)
                .setOverrideDeadline(executeIn + 1)
                .build();
        RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
    }

    public static void startUpdateRouteStatusJobService(long executeIn) {

        // No job is scheduled while UpdateRouteStatusService reports it is started; the request is
        // only logged and dropped.
        if(!UpdateRouteStatusService.isStarted()) {

            JobInfo jobInfo = new JobInfo.Builder(SEND_ROUTE_STATUS_JOB_ID,
                    new ComponentName(RouteForMeApplication.getInstance(),
                            UpdateRouteStatusService.class))
                    .setMinimumLatency(executeIn + 1)
                    .setOverrideDeadline(executeIn + 1)
                    .build();
            RouteForMeApplication.getInstance().getJobScheduler().schedule(jobInfo);
        }else {
            AppLogger.d( "startUpdateRouteStatusJobService - UpdateRouteStatusService is already started!");
        }
    }
}
