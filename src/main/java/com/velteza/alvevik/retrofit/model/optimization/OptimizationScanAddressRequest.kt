package com.velteza.alvevik.retrofit.model.optimization

import kb.c_2

data class OptimizationScanAddressRequest(
    @field:c_2("order_filters")
    val orderFilters: OrderFilters
) {
    /**
     * If onlyGeocoded is left out, it is sent as true.
     */
    class OrderFilters(
        @field:c_2("tracking_numbers")
        val trackingNumbers: List<String> = emptyList(),
        @field:c_2("only_geocoded")
        val onlyGeocoded: Boolean = true
    )
}
