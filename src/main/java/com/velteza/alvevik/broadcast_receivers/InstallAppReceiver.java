/*
 * Handles the install broadcast. It records an install event, schedules a login-notification job
 * once, and parses the referrer extra into key/value parameters saved through AccountUtils. Any
 * exception during referrer parsing is caught and ignored.
 */
package com.velteza.alvevik.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallAppReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallAppReceiver";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        AppUsageStatisticsUtils.recordEvent("App Installed");
        if (!AccountUtils.wasUIEventTriggered("KEY_IS_LOGIN_NOTIFICATION_SCHEDULED")) {
            // 86400000 ms is 24 hours (24 × 60 × 60 × 1000). The flag is set only after
            // scheduling, so later broadcasts skip this step.
            JobManager.startLoginNotificationJobService(86400000L);
            AccountUtils.markUIEventAsTriggered("KEY_IS_LOGIN_NOTIFICATION_SCHEDULED");
        }
        try {
            Map<String, String> map = new HashMap<>();
            if (intent.hasExtra("referrer")) {
                // The referrer is a query-style string. For example, "utm_source=a&utm_medium=b"
                // yields {utm_source=a, utm_medium=b}. Keys are lower-cased after decoding, and a
                // later duplicate key overwrites an earlier one.
                String[] pairs = intent.getStringExtra("referrer").split("&");
                if (pairs != null && pairs.length > 0) {
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("=");
                        // A pair with no "=" or with an empty value is skipped.
                        if (keyValue.length < 2) {
                            continue;
                        }
                        map.put(URLDecoder.decode(keyValue[0]).toLowerCase(), URLDecoder.decode(keyValue[1]));
                    }
                    map.toString();
                }
                // The map is saved even when no pair parsed, so an empty map can be stored.
                AccountUtils.saveUtmInstallReferrerParams(context, map);
                AccountUtils.getUtmInstallReferrerParams().toString();
            }
        } catch (Exception e) {
        }
    }
}
