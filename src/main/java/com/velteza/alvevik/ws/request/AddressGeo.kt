/*
 * Holds an optional latitude and longitude that Gson maps to lat and lng.
 */
package com.velteza.alvevik.ws.request

import com.google.gson.annotations.SerializedName
data class AddressGeo(
    @SerializedName("lat") private var lat: Double? = null,
    @SerializedName("lng") private var lng: Double? = null,
)
