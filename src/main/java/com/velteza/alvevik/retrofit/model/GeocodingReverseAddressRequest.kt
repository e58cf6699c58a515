/*
 * Reverse geocoding request for one coordinate pair; format, detailed and curbside default to
 * "json", true and true.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmOverloads

data class GeocodingReverseAddressRequest @JvmOverloads constructor(
    @field:SerializedName("latitude")
    val latitude: Double,
    @field:SerializedName("longitude")
    val longitude: Double,
    @field:SerializedName("format")
    val format: String = "json",
    @field:SerializedName("detailed")
    val detailed: Boolean = true,
    @field:SerializedName("curbside")
    val curbside: Boolean = true,
)
