package com.velteza.alvevik.ws.request

import java.io.Serializable
import serialization.ApiField

/**
 * Nested types must also be Serializable or Java serialization fails here. Only facilityAlias may
 * be null.
 */
data class FacilityResponse(
    @ApiField("facility_id") val facilityId: String,
    @ApiField("facility_alias") val facilityAlias: String?,
    @ApiField("facility_types") val facilityTypes: List<FacilityType>,
    @ApiField("status") val status: String,
    @ApiField("status_code") val statusCode: Int,
    @ApiField("address") val address: String,
    @ApiField("coordinates") val coordinates: CoordinatesDto,
) : Serializable
