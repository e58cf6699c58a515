package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Territory

import com.google.gson.annotations.SerializedName
/**
 * Zones arrive under the "results" field, bound through SerializedName.
 */
data class AvoidanceZoneResponse(
    @field:SerializedName("results") val results: List<Territory>
)
