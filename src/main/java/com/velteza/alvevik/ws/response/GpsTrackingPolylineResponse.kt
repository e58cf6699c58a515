package com.velteza.alvevik.ws.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the GPS tracking service to a sent path.
 */
data class GpsTrackingPolylineResponse(
    @SerializedName("status")
    val status: Boolean? = null,
)
