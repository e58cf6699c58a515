package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a route status change: when it happened (seconds), where, and the new status. Same keys
 * as UpdateRouteStatusRequestData.
 */
data class SetStatusResponse(
    @SerializedName("event_timestamp")
    val eventTimestamp: Long,
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lng")
    val longitude: Double,
    @SerializedName("status")
    val status: String?,
)
