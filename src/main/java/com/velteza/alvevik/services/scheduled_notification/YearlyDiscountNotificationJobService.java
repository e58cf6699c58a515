/*
 * When the base job service invokes performAction, the job builds an intent targeting
 * PurchaseActivity, shows a notification whose title and text are read from account strings, then
 * records an analytics event. The base class supplies showNotification and decides when
 * performAction runs.
 */
package com.velteza.alvevik.services.scheduled_notification;

import android.content.Intent;

import com.velteza.alvevik.services.MainThreadJobService;
import com.velteza.alvevik.ui.activities.PurchaseActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppTrackingUtils;

public class YearlyDiscountNotificationJobService extends MainThreadJobService {
    private static final String LOG_TAG = YearlyDiscountNotificationJobService.class.getSimpleName();

    @Override
    protected void performAction() {
        // This intent is passed to showNotification, and its three boolean extras tell
        // PurchaseActivity that the yearly discount push opened it and to show yearly subscription
        // details.
        Intent yearlyDiscountIntent = new Intent(this, PurchaseActivity.class);
        yearlyDiscountIntent.putExtra("INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION", true);
        yearlyDiscountIntent.putExtra("INTENT_KEY_SHOULD_OPEN_YEARLY_SUBSCRIPTION_DETAILS", true);
        yearlyDiscountIntent.putExtra("INTENT_KEY_IS_OPENED_FROM_YEARLY_DISCOUNT_NOTIFICATION", true);

        showNotification(AccountUtils.getUserAccountStringByKey(
                "KEY_YEARLY_SUBSCRIPTION_DISCOUNT_PUSH_NOTIFICATION_TITLE"),
                AccountUtils.getUserAccountStringByKey(
                "KEY_YEARLY_SUBSCRIPTION_DISCOUNT_PUSH_NOTIFICATION_TEXT"),
                yearlyDiscountIntent,
                191,
                true
        );

        // Recorded only after showNotification returns, once per performAction call.
        AppTrackingUtils.recordEventOnAppsflyer("yearly_discount_show_push_notification");
    }
}
