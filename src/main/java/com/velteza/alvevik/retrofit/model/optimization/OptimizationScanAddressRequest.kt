/*
 * Wraps tracking numbers in an order_filters object for a Gson request that looks up their
 * addresses; onlyGeocoded is true unless set otherwise.
 */
package com.velteza.alvevik.retrofit.model.optimization

import com.google.gson.annotations.SerializedName
data class OptimizationScanAddressRequest(
    @field:SerializedName("order_filters")
    val orderFilters: OrderFilters
) {
    class OrderFilters(
        @field:SerializedName("tracking_numbers")
        val trackingNumbers: List<String> = emptyList(),
        @field:SerializedName("only_geocoded")
        val onlyGeocoded: Boolean = true
    )
}
