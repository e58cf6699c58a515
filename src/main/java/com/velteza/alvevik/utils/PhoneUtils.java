/*
 * Two stateless static helpers. callPhoneNumber starts a call activity from the given context, and
 * vibratePhone runs one vibration of the given length through the application's vibrator service.
 */
package com.velteza.alvevik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.velteza.alvevik.application.RouteForMeApplication;

/**
 * Phone helpers: dialling a number and a short vibration for feedback.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * Places the call directly (ACTION_CALL), so callers check the CALL_PHONE permission first.
     */
    public static void callPhoneNumber(String phoneNumber, Context context) {
        // A null context or number returns quietly and places no call.
        if (context == null || phoneNumber == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void vibratePhone(long milliseconds) {
        Vibrator vibrator = (Vibrator) RouteForMeApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26 (O), so older devices use the deprecated duration
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
