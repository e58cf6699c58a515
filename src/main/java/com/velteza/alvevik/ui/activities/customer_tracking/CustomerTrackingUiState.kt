/*
 * Holds one immutable snapshot of what the customer tracking screen shows. It starts in a loading
 * state with empty text and no map positions until data arrives.
 */
package com.velteza.alvevik.ui.activities.customer_tracking

import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank

data class CustomerTrackingUiState(
    val isLoading: Boolean = true,
    val isMapLoaded: Boolean = false,
    val driverName: String = "",
    val driverPhoneNumber: String = "",
    val driverImgSrc: String = "",
    val noteImgSrc: String = "",
    val estimatedTimeRange: String = "",
    val estimatedDate: String = "",
    val address: String = "",
    val companyName: String = "",
    val status: String = "",
    val destinationLocation: LatLng? = null,
    val driverLocation: LatLng? = null,
    val failMessage: String? = null
) {
    /**
     * True when the date or time range is non-empty, or when failMessage passes isNotNullOrBlank.
     */
    val isStatusTimeTitleVisible: Boolean
        get() = estimatedDate.isNotEmpty() || estimatedTimeRange.isNotEmpty() || failMessage.isNotNullOrBlank()

    /**
     * Exact, case-sensitive match, so any other spelling of the status counts as not completed.
     */
    val isStatusCompleted: Boolean
        get() = status == "Completed"

}
