package com.velteza.alvevik.retrofit.model

import json.ApiField
import kotlin.jvm.JvmOverloads

data class GeocodingReverseAddressRequest @JvmOverloads constructor(
    @field:ApiField("latitude")
    val latitude: Double,
    @field:ApiField("longitude")
    val longitude: Double,
    @field:ApiField("format")
    val format: String = "json",
    @field:ApiField("detailed")
    val detailed: Boolean = true,
    @field:ApiField("curbside")
    val curbside: Boolean = true,
)
