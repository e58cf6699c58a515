/*
 * Describes one map marker read by Gson: optional coordinates, a destination flag, icon, size and
 * info text.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class DestinationTrackingLocationItem(
    @SerializedName("is_destination") val isDestination: Boolean? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("anchor") val anchor: List<Int> = emptyList(),
    @SerializedName("popupAnchor") val popupAnchor: Any? = null,
    @SerializedName("info") val info: String? = null
)
