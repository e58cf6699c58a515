package com.velteza.alvevik.loading.containerbarcode

import com.velteza.alvevik.utils.AccountUtils

/**
 * Feature flag helper for matching a scanned barcode against a route's container barcode.
 */
object ContainerBarcodeFeature {

    private const val ROUTE_CUSTOM_DATA_CONTAINER_BARCODE_KEY = "CONTAINER_LABEL_CODE"

    /**
     * Returns true when container ID scanning for routes is enabled.
     */
    fun isEnabled(): Boolean = AccountUtils.isContainerIdScanningForRouteEnabled()

    /**
     * Returns true when the [scannedBarcode] value matches the route-level
     * custom-data field `CONTAINER_LABEL_CODE` from [customData], provided
     * the feature flag is enabled.
     */
    fun isContainerBarcodeMatch(
        customData: Map<String, String>?,
        scannedBarcode: String?
    ): Boolean {
        // When the flag is off, no barcode matches, even an identical one.
        if (!isEnabled()) return false
        val containerBarcode = findContainerBarcode(customData)
        // The comparison ignores case. A missing or blank container code never matches, not even a
        // null scan.
        return containerBarcode != null &&
                containerBarcode.equals(scannedBarcode, ignoreCase = true)
    }

    private fun findContainerBarcode(customData: Map<String, String>?): String? {
        if (customData == null) return null
        val rawValue = customData[ROUTE_CUSTOM_DATA_CONTAINER_BARCODE_KEY]
        // A blank value is treated the same as a missing key.
        return rawValue?.takeIf { it.isNotBlank() }
    }
}
