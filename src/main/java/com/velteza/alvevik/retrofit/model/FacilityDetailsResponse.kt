/*
 * Holds a facility's id and alias; both stay null when the JSON omits them.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class FacilityDetailsResponse(
    @field:SerializedName("facility_id") val facilityId: String? = null,
    @field:SerializedName("facility_alias") val facilityAlias: String? = null,
)
