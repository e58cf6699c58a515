/*
 * Holds one order row's resolved texts and optional status color; any field may be null when the
 * source value is missing or unusable.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import androidx.annotation.ColorInt

internal data class OrderItemUi(
    val title: String?,
    val distanceText: String?,
    val statusText: String?,
    @ColorInt val statusColor: Int?,
    val facilityName: String?,
    val pickupAddress: String?,
    val contactName: String?,
    val deliveryAddress: String?,
)
