/*
 * Gson maps one past tracking status of an order from JSON into this class, matching each field by
 * its snake_case key.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
/**
 * A key missing from the JSON leaves its field null.
 */
data class OrderTrackingHistoryItem(
    @SerializedName("status_code")
    val statusCode: String? = null,

    @SerializedName("status_title")
    val statusTitle: String? = null,

    @SerializedName("status_details")
    val statusDetails: String? = null,

    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("address")
    val address: String? = null
)
