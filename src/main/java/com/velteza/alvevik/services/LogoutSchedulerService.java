/*
 * An IntentService that, on receiving ACTION_SCHEDULED_LOGOUT, logs the account out as a forced
 * sign-out, stops the pusher notification handler, then broadcasts ACTION_LOGOUT. Intents with any
 * other action are ignored. IntentService handles intents one at a time on a worker thread.
 */
package com.velteza.alvevik.services;

import android.app.IntentService;
import android.content.Intent;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.network.auth.analytics.SessionEndCause;
import com.velteza.alvevik.utils.AccountUtils;

public class LogoutSchedulerService extends IntentService {

    private static final String TAG = "LogoutSchedulerService";

    public static final String ACTION_SCHEDULED_LOGOUT = "ACTION_SCHEDULED_LOGOUT";

    /**
     * The system creates services through the public no-argument constructor, which passes the
     * worker thread name.
     */
    public LogoutSchedulerService() {
        this("LogoutSchedulerService");
    }

    public LogoutSchedulerService(String name) {
        super(name);
    }

    private void logout() {
        AccountUtils.logOut(this, false, SessionEndCause.FORCED_SIGN_OUT);
        RouteForMeApplication.getInstance().stopPusherNotificationHandler();
    }

    private void sendLogoutBroadcast() {
        Intent intent = new Intent("ACTION_LOGOUT");
        sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ACTION_SCHEDULED_LOGOUT.equals(intent.getAction())) {
            logout();
            sendLogoutBroadcast();
        }
    }

}
