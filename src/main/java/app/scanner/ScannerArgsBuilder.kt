/*
 * Builds the Bundle of scanner arguments one field at a time. A builder comes only from create().
 * Each with* method writes one value under a fixed string key into a single Bundle and returns the
 * same builder, so calls chain in any order. getExtras hands out that Bundle itself.
 */
package app.scanner

import android.os.Bundle

/**
 * The private constructor leaves create() as the only way to get an instance.
 */
class ScannerArgsBuilder private constructor() {

    /**
     * A Bundle is created per builder, so two builders from separate create() calls share no
     * values.
     */
    private val factory: Bundle = Bundle()

    /**
     * Returns the live Bundle rather than a copy, so a with* call made after this still changes
     * what the caller holds.
     */
    fun getExtras(): Bundle {
        return factory
    }

    /**
     * A key written twice keeps only the last value, since Bundle.putString replaces an existing
     * entry.
     */
    fun withBarcode(barcode: String): ScannerArgsBuilder {
        factory.putString("BARCODE", barcode)
        return this
    }

    fun withDeviceType(deviceType: String): ScannerArgsBuilder {
        factory.putString("DEVICE_TYPE", deviceType)
        return this
    }

    /**
     * Stored as an Int, so the reader must call getInt with the same key.
     */
    fun withDistanceUnit(distanceUnit: Int): ScannerArgsBuilder {
        factory.putInt("DISTANCE_UNIT", distanceUnit)
        return this
    }

    fun withEditAddress(editAddress: Boolean): ScannerArgsBuilder {
        factory.putBoolean("IS_EDIT_ADDRESS", editAddress)
        return this
    }

    fun withGeocoderApiKey(geocoderApiKey: String): ScannerArgsBuilder {
        factory.putString("GEOCODER_API_KEY", geocoderApiKey)
        return this
    }

    fun withGeocoderEnabledForTrialUsers(enabled: Boolean): ScannerArgsBuilder {
        factory.putBoolean(
            "GEOCODER_ENABLED_FOR_TRIAL_USERS",
            enabled
        )
        return this
    }

    fun withHideCreateOrderScreen(hide: Boolean): ScannerArgsBuilder {
        factory.putBoolean(
            "HIDE_CREATE_ORDER_SCREEN",
            hide
        )
        return this
    }

    /**
     * The key names kilometres, so a radius of 25 is stored as 25 under
     * GEOCODER_LOCATION_BIAS_RADIUS_IN_KM.
     */
    fun withGeocoderLocationBiasRadius(radius: Int): ScannerArgsBuilder {
        factory.putInt(
            "GEOCODER_LOCATION_BIAS_RADIUS_IN_KM",
            radius
        )
        return this
    }

    /**
     * Stored with putLong, unlike the Int-valued distance unit and radius.
     */
    fun withMemberId(memberId: Long): ScannerArgsBuilder {
        factory.putLong("MEMBER_ID", memberId)
        return this
    }

    fun withOrderFlow(orderFlow: Boolean): ScannerArgsBuilder {
        factory.putBoolean("IS_ORDER_FLOW", orderFlow)
        return this
    }

    fun withPackageSorter(packageSorter: Boolean): ScannerArgsBuilder {
        factory.putBoolean("IS_PACKAGE_SORTER", packageSorter)
        return this
    }

    fun withPrefilledAddress(address: String): ScannerArgsBuilder {
        factory.putString("PREFILLED_ADDRESS", address)
        return this
    }

    fun withPremiumGeocoderActive(isPremiumGeocodeActive: Boolean): ScannerArgsBuilder {
        factory.putBoolean(
            "IS_PREMIUM_GEOCODER_ACTIVE",
            isPremiumGeocodeActive
        )
        return this
    }

    fun withSortingFinishedConfirmation(confirm: Boolean): ScannerArgsBuilder {
        factory.putBoolean(
            "SHOW_SORTING_FINISHED_CONFIRMATION", confirm
        )
        return this
    }

    fun withUserAgent(userAgent: String): ScannerArgsBuilder {
        factory.putString("USER_AGENT", userAgent)
        return this
    }

    companion object {

        /**
         * Each call returns a new builder with an empty Bundle.
         */
        fun create(): ScannerArgsBuilder {
            return ScannerArgsBuilder()
        }

    }

}
