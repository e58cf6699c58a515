/*
 * Reads a cached location from the platform LocationManager without requesting a new fix, and
 * returns null when no provider has one.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class GPSUtils {

    public static Location getLastKnownLoaction(boolean enabledOnly, Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders(enabledOnly);

        // Providers are tried in the order getProviders lists them, so the result is the first
        // cached fix found, not the newest or most accurate one.
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}
