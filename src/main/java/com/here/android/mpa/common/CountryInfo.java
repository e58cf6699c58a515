package com.here.android.mpa.common;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Request;
import com.nokia.maps.CountryInfoImpl;
import com.nokia.maps.Getter;
import com.nokia.maps.annotation.HybridPlus;

/**
 * Provides information for a country.
 */
@HybridPlus
public class CountryInfo {
    static {
        // Registers a getter so the implementation layer can reach the impl wrapped by any
        // CountryInfo. It runs once, when this class is initialized.
        CountryInfoImpl.setWrapperFactory(new Getter<CountryInfo, CountryInfoImpl>() {
            @Override
            public CountryInfoImpl get(CountryInfo instance) {
                return instance.impl;
            }
        });
    }

    private final CountryInfoImpl impl;

    /**
     * Provide a listener to receive a {@code CountryInfo} object asynchronously.
     */
    @HybridPlus
    public interface Listener {

        /**
         * Returns the result of a {@link com.here.android.mpa.common.CountryInfo} request
         * together with an {@link ErrorCode} describing the outcome.
         *
         * @param countryInfo The result of {@link com.here.android.mpa.common.CountryInfo} request.
         * @param error       ErrorCode based on execution outcome.
         */
        void onResult(CountryInfo countryInfo, ErrorCode error);
    }

    /**
     * Creates a {@code CountryInfo} instance with the specified country code.
     *
     * @param countryCode The country code.
     */
    @HybridPlus
    public CountryInfo(String countryCode) {
        // Each instance owns its own impl, and equality and hashing are delegated to it.
        impl = new CountryInfoImpl(countryCode);
    }

    /**
     * Returns {@code CountryInfo} object for the country where the
     * {@link com.here.android.mpa.common.GeoCoordinate} parameter is located through a
     * {@link com.here.android.mpa.common.CountryInfo.Listener} object passed in as a parameter
     * of this method.
     *
     * @param geoCoord    The coordinate information which specifies the location of a country.
     * @param listener    A {@link com.here.android.mpa.common.CountryInfo.Listener} object which
     *                    asynchronously receives the country information after call of
     *                    {@link #getCountryInfo getCountryInfo}.
     *
     * @param connectivity The connectivity mode used for the request.
     */
    public static void getCountryInfo(GeoCoordinate geoCoord,
                                      Listener listener,
                                      Request.Connectivity connectivity) {
        // Returns at once. The result, or an ErrorCode describing the outcome, reaches the
        // listener later.
        CountryInfoImpl.fetchCountryInfo(geoCoord, listener, connectivity);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a CountryInfo and
        // equals stays symmetric.
        if (CountryInfo.class != obj.getClass()) {
            return false;
        }
        CountryInfo other = (CountryInfo) obj;
        // Two wrappers are equal when their impls are equal, not only when they hold the same impl
        // object.
        return impl == null ? other.impl == null : impl.equals(other.impl);
    }

    /**
     * Returns the country code.
     *
     * @return The country code.
     */
    public String getCode() {
        return impl.getCode();
    }

    /**
     * Returns the unit system used in the country.
     *
     * @return The unit system.
     */
    public NavigationManager.UnitSystem getUnitSystem() {
        return impl.getUnitSystem();
    }

    @Override
    public int hashCode() {
        // Hashes the same impl that equals compares, so equal instances give equal hash codes.
        return impl.hashCode();
    }
}
