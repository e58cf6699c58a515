package com.velteza.alvevik.retrofit.model

import json.ApiField

/**
 * Every field is non-null; coordinatesRaw is kept alongside the parsed coordinates.
 */
data class FacilityItem(
    @field:ApiField("facility_id") val facilityId: String,
    @field:ApiField("address") val address: String,
    @field:ApiField("status") val status: String,
    @field:ApiField("facility_alias") val facilityAlias: String,
    @field:ApiField("coordinates_raw") val coordinatesRaw: String,
    @field:ApiField("coordinates") val coordinates: Coordinates,
    @field:ApiField("facility_types") val facilityTypes: List<FacilityType>,
)
