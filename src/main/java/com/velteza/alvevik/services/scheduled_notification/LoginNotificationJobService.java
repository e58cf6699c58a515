/*
 * Shows the sign-in reminder notification (id 190) once to a user who is not logged in, marking
 * the UI-event key afterwards so later runs do nothing, and records the showing as a usage event.
 */
package com.velteza.alvevik.services.scheduled_notification;

import com.velteza.alvevik.R;
import com.velteza.alvevik.services.MainThreadJobService;
import com.velteza.alvevik.ui.activities.AuthActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

public class LoginNotificationJobService extends MainThreadJobService {
    @Override
    protected void performAction() {
        if(!AccountUtils.isLoggedIn() &&
                !AccountUtils.wasUIEventTriggered("KEY_LOGIN_NOTIFICATION_SHOWN_AFTER_ONE_DAY")){
            showNotification(R.string.optimizer_not_logged_in_notification_intent_title, AuthActivity.signInIntent(this),
                    190, false);
            AccountUtils.markUIEventAsTriggered("KEY_LOGIN_NOTIFICATION_SHOWN_AFTER_ONE_DAY");
            AppUsageStatisticsUtils.recordEvent("Show App Installed But Not Logged In Notification");
        }
    }
}
