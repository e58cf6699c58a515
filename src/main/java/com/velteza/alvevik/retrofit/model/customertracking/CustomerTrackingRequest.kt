package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * The factories below wrap one tracking number in a one-item list.
 */
data class CustomerTrackingRequest(
    @c_2("tracking_numbers") val trackingNumbers: List<String>,
    @c_2("type") val type: Type
) {

    /**
     * Each constant is annotated with a lower-case name that differs from its Kotlin name.
     */
    enum class Type {
        @c_2("destination")
        Destination,

        @c_2("order")
        Order
    }

    companion object {

        /**
         * A single number gives a list of size one with type Destination.
         */
        fun ofDestinationTrack(trackingNumber: String): CustomerTrackingRequest =
            CustomerTrackingRequest(listOf(trackingNumber), Type.Destination)

        fun ofOrderTrack(trackingNumber: String): CustomerTrackingRequest =
            CustomerTrackingRequest(listOf(trackingNumber), Type.Order)

    }
}
