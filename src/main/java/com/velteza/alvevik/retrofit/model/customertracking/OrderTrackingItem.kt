/*
 * Gson maps one tracked order from JSON: its current status, addresses, coordinates, arrival
 * times, signer and a nested list of OrderTrackingHistoryItem entries.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
/**
 * The list fields default to empty lists, so a missing key gives an empty list, while an explicit
 * JSON null still leaves them null.
 */
data class OrderTrackingItem(
    @SerializedName("status_code")
    val statusCode: String? = null,

    @SerializedName("status_title")
    val statusTitle: String? = null,

    @SerializedName("status_details")
    val statusDetails: String? = null,

    @SerializedName("tracking_number")
    val trackingNumber: String? = null,

    @SerializedName("order_address")
    val orderAddress: String? = null,

    @SerializedName("order_location")
    val orderLocation: List<Double>? = listOf(),

    @SerializedName("driver_location")
    val driverLocation: List<Double>? = listOf(),

    @SerializedName("arrived")
    val arrived: Boolean? = null,

    @SerializedName("arrival")
    val arrival: List<Long>? = listOf(),

    @SerializedName("signed_by")
    val signedBy: String? = null,

    @SerializedName("history")
    val history: List<OrderTrackingHistoryItem>? = listOf()
)
