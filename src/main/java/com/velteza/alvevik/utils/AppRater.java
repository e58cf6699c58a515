package com.velteza.alvevik.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.R;

/**
 * @brief Utility class for the "app rater" dialog.
 * @details It remembers the number of launches before asking the user's permission to rate, as well as the time.
 * There are also two buttons: "Remind me later" and "No, thanks".
 * If the user decides to rate the app, then he will be redirected to Google Play's RouteForMe app.
 */
public class AppRater {
    private final static String TAG = "AppRater";

    private final static String APP_TITLE = "VelteZa";
    private final static String APP_PNAME = "com.velteza.alvevik";

    /// number of launches before prompting
    private final static int LAUNCHES_UNTIL_PROMPT = 2;

    /// number of days before prompting
    private final static int DAYS_UNTIL_PROMPT = 3;

    /**
     * Start the AppRater to prompt the user
     */
    public static void appLaunched(Context mContext) {
        // All rater state lives in the "apprater" preferences file: the opt-out flag, the launch
        // count and the first launch time.
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "No, thanks" has been chosen, launches are no longer counted and the dialog never
        // appears again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch is recorded yet, so the current time is saved as the
        // start of the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show the dialog if it meets the criteria
        if (launch_count >= LAUNCHES_UNTIL_PROMPT  &&
                System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {

            showRateDialogNew(mContext, editor);

        }
        // The dialog does not block, so this commit stores the new launch count before any button
        // can be pressed.
        editor.commit();
    }

    /**
     * Opens the app's store page.
     */
    private static void rateVelteZa(Context mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME));
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No activity found to open the store page");
        }
        AppUsageStatisticsUtils.recordEvent("Rate App Rate VelteZa Button");
    }

    /**
     * Show the rate dialog.
     */
    public static void showRateDialogNew(final Context mContext, final SharedPreferences.Editor editor) {
        MaterialAlertDialogBuilder mMaterialAlertDialogBuilder = new MaterialAlertDialogBuilder(mContext);
        mMaterialAlertDialogBuilder.setTitle(String.format(mContext.getString(R.string.ksAppRaterTtlRateS1), APP_TITLE));
        mMaterialAlertDialogBuilder.setMessage(String.format(mContext.getString(R.string.ksAppRaterMessageS1), APP_TITLE));
        mMaterialAlertDialogBuilder.setPositiveButton(String.format(mContext.getString(R.string.ksAppRaterTtlRateS1), APP_TITLE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // A failure to dismiss is only logged, so the store page is still opened.
                    dialog.dismiss();
                } catch(Exception e) {
                    Log.d(TAG, "Dialog dismiss exception");
                }
                rateVelteZa(mContext);
            }
        });
        // Only records the event and closes the dialog. The counters stay as they are.
        mMaterialAlertDialogBuilder.setNeutralButton(R.string.ksAppRaterBtnRemindMeLater, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUsageStatisticsUtils.recordEvent("Rate App Remind Me Later Button");
                try {
                    dialog.dismiss();
                } catch(Exception e) {
                    Log.d(TAG, "Dialog dismiss exception");
                }
            }
        });
        mMaterialAlertDialogBuilder.setNegativeButton(R.string.ksAppRaterBtnNoThanks, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUsageStatisticsUtils.recordEvent("Rate App No Thanks Button");
                if (editor != null) {
                    // The same editor was already committed once in appLaunched, so this second
                    // commit stores only the opt-out flag.
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        mMaterialAlertDialogBuilder.show();
    }
}
