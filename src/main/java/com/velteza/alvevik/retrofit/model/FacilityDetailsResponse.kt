package com.velteza.alvevik.retrofit.model

import json.ApiField

/**
 * Both fields default to null, so a response lacking either key still builds.
 */
data class FacilityDetailsResponse(
    @field:ApiField("facility_id") val facilityId: String? = null,
    @field:ApiField("facility_alias") val facilityAlias: String? = null,
)
