/*
 * Shows a long no-internet toast, or else a short not-logged-in toast when only that flag is set.
 * No toast is shown when both flags are false, and errors from showing are swallowed.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.widget.Toast;

import com.velteza.alvevik.R;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    public static void showServerMaintenanceToast(Context context, boolean showNoInternetConnection, boolean showNoLoginToast) {
        try {
            if (showNoInternetConnection) {
                Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_LONG).show();
            } else if (showNoLoginToast) {
                Toast.makeText(context, R.string.error_not_logged_in, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {}
    }
}
