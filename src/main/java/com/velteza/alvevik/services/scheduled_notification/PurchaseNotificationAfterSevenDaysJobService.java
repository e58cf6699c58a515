/*
 * Shows a one-time upgrade-plan notification (id 191) to logged-in free-plan users, opening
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

public class PurchaseNotificationAfterSevenDaysJobService extends MainThreadJobService {
    private static final String TAG = PurchaseNotificationAfterSevenDaysJobService.class.getSimpleName();

    @Override
    protected void performAction() {
        if (AccountUtils.isLoggedIn() && AccountUtils.hasMobileFreePlan() &&
                !AccountUtils.wasUIEventTriggered("KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_SEVEN_DAYS")) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION", true);
            showNotification(R.string.upgrade_plan_notification_intent_title, intent, 191, false);
            // Marked after showing so this notification appears once; the 21-day job uses its own
            // key and id 192, so both reminders can appear.
            AccountUtils.markUIEventAsTriggered("KEY_UPGRADE_NOTIFICATION_SHOWN_AFTER_SEVEN_DAYS");
            AppUsageStatisticsUtils.recordEvent("Show Purchase Notification After 7 Days For Mobile Free Users");
        }
    }
}
