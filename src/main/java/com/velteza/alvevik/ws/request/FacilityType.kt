package com.velteza.alvevik.ws.request

import java.io.Serializable
import serialization.ApiField

/**
 * Serializable because FacilityResponse holds a list of these.
 */
data class FacilityType(
    @ApiField("facility_type_id") val facilityTypeId: Int,
    @ApiField("facility_type_alias") val facilityTypeAlias: String,
    @ApiField("is_default") val isDefault: Boolean,
) : Serializable
