/*
 * Reminds logged-in free-plan users that their current route is not synced, through a fixed-text
 * notification that opens MainTabActivity with the optimize-route flag set. The work runs in the
 * JobParameters overload, which requires positive local, alternate and notification ids in the
 * job's extras.
 */
package com.velteza.alvevik.services.scheduled_notification;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.BaseBundle;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.services.MainThreadJobService;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

public class OptimizeRouteJobService extends MainThreadJobService {

    private static final String TAG = OptimizeRouteJobService.class.getSimpleName();

    /**
     * Left empty; the work runs in performAction(JobParameters).
     */
    @Override
    protected void performAction() {
    }

    @Override
    protected void performAction(JobParameters jobParameters) {
        super.performAction(jobParameters);
        // Shown only when a current route exists and has not been synced; otherwise the job does
        // nothing.
        if (!(AccountUtils.isLoggedIn() && AccountUtils.hasMobileFreePlan() &&
                DataProvider.getInstance().isThereAnyCurrentRoute() && !DataProvider.getInstance().isCurrentRouteSynced())) return;

        final BaseBundle extras = jobParameters.getExtras();
        if (extras != null) {

            long alternatedId = extras.getLong("INTENT_KEY_ALTERNATE_ID", 0);
            long notificationId = extras.getLong("INTENT_KEY_NOTIFICATION_ID", 0);
            String notificationAlias = extras.getString("INTENT_KEY_NOTIFICATION_ALIAS", "");
            int localNotificationId = extras.getInt("INTENT_KEY_LOCAL_NOTIFICATION_ID", 0);
            // Ids default to 0 when missing, so a job without them shows nothing; the local id is
            // the id the notification is posted under.
            if (localNotificationId > 0 && alternatedId > 0 && notificationId > 0) {
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("INTENT_KEY_OPTIMIZE_ROUTE_NOTIFICATION_CLICKED", true);
                String title = getString(R.string.notification_optimizer_not_optimized_title);
                String description = getString(R.string.notification_optimizer_not_optimized_description);
                showNotification(title, description, intent, localNotificationId, true);
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Notif_" + notificationAlias);
            }

        }

    }
}
