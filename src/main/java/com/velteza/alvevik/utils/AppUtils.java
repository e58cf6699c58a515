/*
 * Static Android helpers for connectivity, screen orientation and size, app version lookup and
 * comparison, the device account email, the soft keyboard, and formatting or parsing of durations
 * given in seconds. Two pieces of static state are kept: a cached portrait flag, which
 * getTabletScreenOrientation also reads, and a cached version code read once from the package
 * manager. isAppUpToDate compares the hard-coded version string, part by part, with a minimum
 * stored in the user account preferences. equalLists compares address lists regardless of order by
 * sorting copies of them.
 */
package com.velteza.alvevik.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.velteza.alvevik.R;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.Address;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppUtils {
    /**
     * Null means not yet read; isPortraitMode fills it and resetOrientation clears it.
     */
    private static Boolean isPortrait;

    private AppUtils() {}

    /**
     * Volatile, so a value written by one thread is visible to the others.
     */
    private static volatile String applicationVersionCode;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // No active network at all counts as disconnected.
        return activeNetwork != null ? activeNetwork.isConnected() : false;
    }

    // The orientation seen on the first call is cached until resetOrientation() is called.
    public static synchronized boolean isPortraitMode(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (isPortrait == null)
            isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        return isPortrait;
    }

    /**
     * After this, the next isPortraitMode call reads the current configuration again.
     */
    public static void resetOrientation() {
        isPortrait = null;
    }

    public static String getApplicationVersion(Context context) {
        return "5.7.2";
    }

    /**
     * Returns the cached code if present; otherwise reads this package's long version code and
     * caches it as a string. With a null context or a failed lookup it returns "1" without
     * caching, so a later call with a usable context can still fill the cache.
     */
    public static String getApplicationVersionCode(Context context) {
        if (applicationVersionCode != null) {
            return applicationVersionCode;
        }
        if (context != null) {
            try {
                return applicationVersionCode =
                        String.valueOf( context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0).getLongVersionCode());
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // ignoring exception intentionally
            }
        }
        return String.valueOf(1);
    }

    public static String getDeviceEmail() {
        return "device-" + AccountUtils.getDeviceId() + "@devices.example";
    }

    /**
     * Example: "1.2.3" becomes "1_2_3"; a null version passes through as null.
     */
    public static String getUnderscoredApplicationVersion(Context context) {
        String version = getApplicationVersion(context);
        if (version != null) {
            version = version.replace(".", "_");
        }
        return version;
    }

    /**
     * Takes the first account of the given type, or null when the device has none.
     */
    public static Account getAccount(AccountManager accountManager) {
        android.accounts.Account[] accounts =
                accountManager.getAccountsByType("com.google");
        android.accounts.Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    /**
     * The brand/product/device triple of the running build must equal one listed string exactly;
     * any other device gives false.
     */
    public static boolean hasImageCapturedBug() {
        ArrayList<String> devices = new ArrayList<>();
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");

        return devices.contains(Build.BRAND + "/" + Build.PRODUCT + "/"
                + Build.DEVICE);
    }

    /**
     * Uses the cached portrait flag, so the result follows the first orientation seen, not the
     * current one, until resetOrientation is called.
     */
    public static int getTabletScreenOrientation(Context context) {
        int orientation;

        if (isPortraitMode(context)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return orientation;
    }

    public static boolean isLandscape(Context context) {
        // Reads a boolean resource, so the answer comes from the resource qualifiers of the
        // current configuration; a null context gives false.
        return context != null && context.getResources().getBoolean(R.bool.isLandscape);
    }

    public static Point getDisplaySize(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // Width and height of the default display, in pixels.
        size.set(display.getWidth(), display.getHeight());
        return size;
    }

    public static String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    public static boolean isCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static String getShortAppName() {
        return "ROP";
    }

    /**
     * Splits a duration in seconds into days, hours, minutes and seconds and pads each to two
     * digits. Example: 90061 gives d=1, h=1, m=1, 1 second left, and returns "01:01:01 (days
     * word)", so seconds are dropped once days appear; 3725 gives d=0 and returns "01:02:05".
     */
    public static String formatTravelTimeValue(Context context, long timeValue) {
        long tmpTimeValue = timeValue;
        tmpTimeValue /= 60;
        long m = tmpTimeValue % 60;
        tmpTimeValue /= 60;
        long h = tmpTimeValue % 24;
        long d = tmpTimeValue / 24;
        // Reuses the variable to hold the seconds left over after whole days, hours and minutes.
        tmpTimeValue = timeValue - d * 86400 - h * 3600 - m * 60;

        String hrs;
        String mins;
        String secs;
        String days;

        if(tmpTimeValue < 10)
            secs = "0";
        else
            secs = "";

        if(m < 10)
            mins = "0";
        else
            mins = "";

        if(h < 10)
            hrs = "0";
        else
            hrs = "";

        if(d < 10){
            days = "0";
        }else{
            days="";
        }

        if(d > 0) {
            return days + d + ":" + hrs + h + ":" + mins + m + " (" + context.getString(R.string.days_word) + ")";
        }else{
            return hrs + h + ":" + mins + m + ":" + secs + tmpTimeValue;
        }
    }

    /**
     * Gives the same output shape as formatTravelTimeValue, but formats the seconds as a UTC time
     * of day. Example: 93600 gives h=26, so the loop counts one day and the time 02:00 is
     * appended, giving "01:02:00 (days word)". Under 24 hours, 3725 gives "01:02:05".
     */
    public static String formatTravelTime(Context context, long l) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(tz);

        SimpleDateFormat dfAll = new SimpleDateFormat("HH:mm:ss");
        dfAll.setTimeZone(tz);

        Calendar calendar = Calendar.getInstance(tz);
        // The input is in seconds; Calendar takes milliseconds.
        calendar.setTimeInMillis(l * 1000);

        long tmpl = l;

        int h = (int) (tmpl / 3600);
        if (h >= 24) {
            int days = 0;

            // Counts whole days by subtracting 24 hours at a time.
            while(h >= 24){
                days++;
                h -= 24;
            }
            StringBuilder res = new StringBuilder();
            if(days < 10){
                res.append("0");
            }
            res.append(days).append(":");
            res.append(df.format(calendar.getTime()));
            res.append(" (").append(context.getString(R.string.days_word)).append(")");
            return res.toString();
        } else {
            return dfAll.format(calendar.getTime());
        }
    }

    /**
     * Parsing "HH:mm:ss" in UTC puts the result on the epoch day, so the milliseconds equal the
     * time of day. Example: "01:02:05" becomes 3725. Text that cannot be parsed is logged and
     * gives 0.
     */
    public static long parseTimeToLong(String timeValue) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = timeFormat.parse(timeValue);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime() / 1000;
    }

    /**
     * Order-insensitive comparison that relies on Address's natural ordering for the sort. Sorting
     * copies leaves the callers' lists in their original order. Two nulls are equal, and exactly
     * one null is unequal.
     */
    public static boolean equalLists(List<Address> a, List<Address> b){
        if((a == null && b == null)) {
            return true;
        }
        // Short-circuiting means the size check runs only when both lists are non-null.
        if((a == null && b != null) || (a != null && b == null) || (a.size() != b.size())) {
            return false;
        }

        List<Address> aCopy = new ArrayList<>(a);
        List<Address> bCopy = new ArrayList<>(b);

        Collections.sort(aCopy);
        Collections.sort(bCopy);

        return aCopy.equals(bCopy);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if(activity == null) {
            return;
        }

        // With no focused view there is no window token to hide the keyboard from.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static String getLanguage() {
        // Returns every default locale as comma-separated BCP 47 tags, in preference order.
        return LocaleList.getDefault().toLanguageTags();
    }

    /**
     * With no stored minimum the app counts as up to date. Otherwise dot-separated parts are
     * compared as integers from left to right, and the first part that differs decides. Example:
     * minimum "2.3.0" against current "2.2.9" fails at the second part and returns false. Equal
     * versions run through every part and return true.
     */
    public static boolean isAppUpToDate(Context context) {
        final String currentVersion = getApplicationVersion(context);
        final String minAllowedVersion = AppGeneralDataUtil.getUserAccountPref()
                .getString("KEY_MIN_ALLOWED_APP_VERSION", null);
        if(!TextUtils.isEmpty(minAllowedVersion)) {
            String[] minVersionList = minAllowedVersion.split("\\.");
            String[] currentVersionList = currentVersion.split("\\.");
            // When the two versions have different numbers of parts, no comparison is made and the
            // method returns true.
            if(minVersionList != null && currentVersionList != null
                    && minVersionList.length == currentVersionList.length
                    && minVersionList.length > 0) {
                for(int i = 0; i < minVersionList.length; i++) {
                    int min = Integer.parseInt(minVersionList[i]);
                    int current = Integer.parseInt(currentVersionList[i]);
                    if(current < min) {
                        return false;
                    }
                    if(current > min) {
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns 8 on tablets when the subscription feature check returns false, and 7 otherwise.
     */
    public static int getRouteDetailsTabIndex(Context context) {
        if(ApplicationUtils.INSTANCE.isTablet(context) && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4")) {
            return 8;
        } else {
            return 7;
        }
    }

    /**
     * Returns the text after the last dot, e.g. "a/b.pdf" gives "pdf". With no dot, lastIndexOf
     * gives -1, so the whole path is returned.
     */
    public static String checkUploadedFileType(String filePath) {
        int i = filePath.lastIndexOf(".");
        return filePath.substring(i + 1);
    }
}
