package com.velteza.alvevik.ws.request

import java.io.Serializable
import serialization.ApiField

/**
 * Serializable because the Serializable FacilityResponse holds one.
 */
data class CoordinatesDto(
    @ApiField("lat") val lat: Double,
    @ApiField("lng") val lng: Double,
) : Serializable
