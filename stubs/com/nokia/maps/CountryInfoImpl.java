// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.CountryInfo;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Request;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A country by its ISO 3166 alpha-3 code. The country of a coordinate comes from the platform's
 * Geocoder, which needs a connection; offline requests get ErrorCode.NETWORK_COMMUNICATION.
 */
public final class CountryInfoImpl {
    private static Getter<CountryInfo, CountryInfoImpl> wrapperFactory;

    private final String code;

    public CountryInfoImpl(String code) {
        this.code = code;
    }

    public static void setWrapperFactory(Getter<CountryInfo, CountryInfoImpl> factory) {
        wrapperFactory = factory;
    }

    public static void fetchCountryInfo(GeoCoordinate coordinate, CountryInfo.Listener listener,
            Request.Connectivity connectivity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (connectivity == Request.Connectivity.OFFLINE || MapsEngine.getAppContext() == null || !Geocoder.isPresent()) {
            main.post(() -> listener.onResult(null, ErrorCode.NETWORK_COMMUNICATION));
            return;
        }
        new Thread(() -> {
            CountryInfo info = null;
            ErrorCode error = ErrorCode.NONE;
            try {
                List<Address> found = new Geocoder(MapsEngine.getAppContext(), Locale.US)
                        .getFromLocation(coordinate.getLatitude(), coordinate.getLongitude(), 1);
                if (found == null || found.isEmpty() || found.get(0).getCountryCode() == null) {
                    error = ErrorCode.NOT_FOUND;
                } else {
                    info = new CountryInfo(new Locale("", found.get(0).getCountryCode()).getISO3Country());
                }
            } catch (Exception e) {
                error = ErrorCode.NETWORK_COMMUNICATION;
            }
            CountryInfo result = info;
            ErrorCode resultError = error;
            main.post(() -> listener.onResult(result, resultError));
        }, "country-info").start();
    }

    public String getCode() {
        return code;
    }

    /** Imperial units in the United States, Liberia and Myanmar; the United Kingdom's mix; metric elsewhere. */
    public NavigationManager.UnitSystem getUnitSystem() {
        switch (code == null ? "" : code.toUpperCase(Locale.ROOT)) {
            case "USA":
            case "LBR":
            case "MMR":
                return NavigationManager.UnitSystem.IMPERIAL_US;
            case "GBR":
                return NavigationManager.UnitSystem.IMPERIAL;
            default:
                return NavigationManager.UnitSystem.METRIC;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CountryInfoImpl && Objects.equals(code, ((CountryInfoImpl) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }
}
