/*
 * Resolves the device's country code and caches the first network or geocoder answer in a static
 * field for the rest of the process. The locale fallback is never cached, so while network and
 * geocoder give nothing, each call retries both before falling back.
 */
package com.velteza.alvevik.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.utils.location.VLLocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Best-effort two-letter country code detection.
 * Sources: network country, Geocoder on the current location, then device locale.
 */
@SuppressWarnings("ALL")
public class CopilotNavigationUtil {

    private static final String TAG = "CopilotNavigationUtil";
    /**
     * Holds only codes from the network or geocoder, never the locale answer.
     */
    private static String lastCountryCode = null;

    /**
     * Reverse-geocodes the current location, asking for one result in US locale, and returns that
     * address's country code. A missing location manager or location, or any failure, yields null.
     * Geocoder runs synchronously on the caller's thread.
     */
    private static String getCountryCodeFromLocation() {
        try {
            if (VLLocationManager.getInstance() != null) {
                Location location = VLLocationManager.getInstance().getCurLocation();
                if (location != null) {
                    try {
                        Geocoder gcd = new Geocoder(RouteForMeApplication.getInstance(), Locale.US);
                        List<Address> addresses = gcd.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            final Address gcdAddress = addresses.get(0);
                            return gcdAddress != null ? gcdAddress.getCountryCode() : null;
                        }
                    } catch (IOException e) {
                        // geocoder unavailable, fall through
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * getNetworkCountryIso reports the registered network's country in lower case and can be
     * empty, for example with no network. An empty result falls through to the next source, just
     * as null does.
     */
    private static String getCountryCodeFromNetwork() {
        TelephonyManager tm = (TelephonyManager) RouteForMeApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                return tm.getNetworkCountryIso();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static String getCountryCodeFromLocale() {
        try {
            Locale locale = Locale.getDefault();
            if (locale != null) {
                return locale.getCountry();
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * The case of the code depends on its source: the network gives lower case, while geocoder and
     * locale results are usually upper case.
     */
    public static String getTwoLetterCountryCode() {
        String countryCode = lastCountryCode;
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountryCodeFromNetwork();
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = getCountryCodeFromLocation();
            }
            if (!TextUtils.isEmpty(countryCode)) {
                lastCountryCode = countryCode;
            }
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountryCodeFromLocale();
        }
        return countryCode;
    }

}
