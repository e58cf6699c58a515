/*
 * Builds the JSON body of a tracking request: a list of tracking numbers plus a type, which Gson
 * writes as "destination" or "order".
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class CustomerTrackingRequest(
    @SerializedName("tracking_numbers") val trackingNumbers: List<String>,
    @SerializedName("type") val type: Type
) {

    enum class Type {
        @SerializedName("destination")
        Destination,

        @SerializedName("order")
        Order
    }

    companion object {

        /**
         * Both factories wrap the single number in a one-element list and differ only in the type
         * they set.
         */
        fun ofDestinationTrack(trackingNumber: String): CustomerTrackingRequest =
            CustomerTrackingRequest(listOf(trackingNumber), Type.Destination)

        fun ofOrderTrack(trackingNumber: String): CustomerTrackingRequest =
            CustomerTrackingRequest(listOf(trackingNumber), Type.Order)

    }
}
