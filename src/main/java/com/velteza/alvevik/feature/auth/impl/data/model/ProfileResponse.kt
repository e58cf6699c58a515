/*
 * Gson model of a profile response holding an optional geocoding service value.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @field:SerializedName("geocoding_service")
    val geocodingService: String? = null,
)
