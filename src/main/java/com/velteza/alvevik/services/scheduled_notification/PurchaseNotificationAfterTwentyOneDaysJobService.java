/*
 * Shows a one-time upgrade-plan notification (id 192) to logged-in free-plan users, opening
 * MainTabActivity flagged as launched from a purchase notification, and records the showing as a
 * usage event.
 */
package com.velteza.alvevik.services.scheduled_notification;

import android.content.Intent;

import com.velteza.alvevik.R;
import com.velteza.alvevik.services.MainThreadJobService;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

public class PurchaseNotificationAfterTwentyOneDaysJobService extends MainThreadJobService {

    private static final String TAG = PurchaseNotificationAfterTwentyOneDaysJobService.class.getSimpleName();

    @Override
    protected void performAction() {
        if (AccountUtils.isLoggedIn() && AccountUtils.hasMobileFreePlan() &&
                !AccountUtils.wasUIEventTriggered("KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_TWENTYONE_DAYS")) {

            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION", true);
            showNotification(R.string.upgrade_plan_notification_intent_title, intent, 192, false);
            // Its own UI-event key, separate from the 7-day reminder's, limits this notification
            // to a single showing even when the earlier one was already shown.
            AccountUtils.markUIEventAsTriggered("KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_TWENTYONE_DAYS");
            AppUsageStatisticsUtils.recordEvent("Show Purchase Notification After 21 Days For Mobile Free Users");
        }
    }
}
