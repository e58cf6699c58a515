/*
 * Shows a "no route created" notification to logged-in free-plan users who have not yet created a
 * route. The job's extras supply notification, alternate and local ids, all of which must be
 * positive; the first two pick the title and description string resources by name and are passed
 * to MainTabActivity in the tap intent.
 */
package com.velteza.alvevik.services.scheduled_notification;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.BaseBundle;

import com.velteza.alvevik.R;
import com.velteza.alvevik.services.MainThreadJobService;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

public class NoRouteCreatedJobService extends MainThreadJobService {

    private static final String TAG = NoRouteCreatedJobService.class.getSimpleName();

    /**
     * Left empty; the work runs in the JobParameters overload, which needs the job's extras.
     */
    @Override
    protected void performAction() {
    }

    @Override
    protected void performAction(JobParameters jobParameters) {
        super.performAction(jobParameters);
        if (!(AccountUtils.isLoggedIn() && AccountUtils.hasMobileFreePlan() &&
                !AccountUtils.hasUserCreatedARoute())) return;

        final BaseBundle extras = jobParameters.getExtras();
        if (extras != null) {

            // Missing extras read as 0 and fail the check below, so a job without all three ids
            // shows nothing.
            long alternatedId = extras.getLong("INTENT_KEY_ALTERNATE_ID", 0);
            long notificationId = extras.getLong("INTENT_KEY_NOTIFICATION_ID", 0);
            String notificationAlias = extras.getString("INTENT_KEY_NOTIFICATION_ALIAS", "");
            int localNotificationId = extras.getInt("INTENT_KEY_LOCAL_NOTIFICATION_ID", 0);
            if (localNotificationId > 0 && alternatedId > 0 && notificationId > 0) {
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID", alternatedId);
                intent.putExtra("INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID", notificationId);
                String title = getNotificationTitle(notificationId);
                String description = getNotificationDescription(notificationId, alternatedId);
                showNotification(title, description, intent, localNotificationId, true);
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Notif_" + notificationAlias);
            }

        }
    }

    /**
     * Looks up a string resource by a built name, e.g. notificationId 2 and alternateId 1 give
     * "notification_no_route_created_description2_1"; a name with no resource yields an empty
     * description.
     */
    private String getNotificationDescription(long notificationId, long alternateId) {
        String stringName = "notification_no_route_created_description" + notificationId + "_" + alternateId;
        int resId = getResources().getIdentifier(stringName, "string", getPackageName());
        if (resId != 0) {
            return getString(resId);
        }
        return "";
    }

    /**
     * Same lookup for the title, e.g. notificationId 2 gives
     * "notification_no_route_created_title_2", falling back to the generic not-optimized title.
     */
    private String getNotificationTitle(long notificationId) {
        String defaultTitle = getResources().getString(R.string.optimizer_not_optimized_notification_intent_title);
        String stringName = "notification_no_route_created_title_" + notificationId;
        int resId = getResources().getIdentifier(stringName, "string", getPackageName());
        if (resId != 0) {
            return getString(resId);
        }
        return defaultTitle;
    }
}
