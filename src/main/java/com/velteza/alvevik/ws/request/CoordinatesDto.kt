/*
 * Holds a required latitude and longitude; it is Serializable so that FacilityResponse can be
 * Java-serialized.
 */
package com.velteza.alvevik.ws.request

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class CoordinatesDto(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
) : Serializable
