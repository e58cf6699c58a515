/*
 * Server reply to a duplicate request: the new route's id, which may be null, and a success flag
 * that is false when absent.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.data.network

import com.google.gson.annotations.SerializedName

data class DuplicateRouteResponse(
    @SerializedName("route_id") val routeId: String?,
    @SerializedName("success") val success: Boolean = false
)
