package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * anchor defaults to an empty list, not null; popupAnchor is typed Any, so readers must check its
 * type.
 */
data class DestinationTrackingLocationItem(
    @c_2("is_destination") val isDestination: Boolean? = null,
    @c_2("lat") val lat: Double? = null,
    @c_2("lng") val lng: Double? = null,
    @c_2("icon") val icon: String? = null,
    @c_2("size") val size: Int? = null,
    @c_2("anchor") val anchor: List<Int> = emptyList(),
    @c_2("popupAnchor") val popupAnchor: Any? = null,
    @c_2("info") val info: String? = null
)
