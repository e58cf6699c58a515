// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.gnss.cep_estimator;

import android.os.Build;

import java.util.Locale;

final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isGooglePixelDevice() {
        return "google".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ROOT).contains("pixel");
    }
}
