package com.velteza.alvevik.ws.request

import serialization.ApiField

/**
 * Both fields are nullable with null defaults, so either may be left unset.
 */
data class AddressGeo(
    @ApiField("lat") private var lat: Double? = null,
    @ApiField("lng") private var lng: Double? = null,
)
