/*
 * Request body for route duplication, with fields named by Gson's JSON keys. Name, date, time and
 * timezone are required. The member, vehicle, day and master fields stay null unless a caller sets
 * them.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.data.network

import com.google.gson.annotations.SerializedName

data class DuplicateRouteRequest(
    @SerializedName("route_name") val routeName: String,
    @SerializedName("route_date") val routeDate: String,
    @SerializedName("route_time") val routeTime: Int,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("member_id") val memberId: Long? = null,
    @SerializedName("vehicle_id") val vehicleId: String? = null,
    @SerializedName("day_id") val dayId: Long? = null,
    @SerializedName("is_master") val isMaster: Boolean? = null
)
