package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Territory

import serialization.ApiField

/**
 * Zones arrive under the "results" field, bound through ApiField.
 */
data class AvoidanceZoneResponse(
    @field:ApiField("results") val results: List<Territory>
)
