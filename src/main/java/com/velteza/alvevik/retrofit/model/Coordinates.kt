package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * A facility's parsed position.
 */
data class Coordinates(
    @field:SerializedName("lat") val lat: Double,
    @field:SerializedName("lng") val lng: Double,
)
