/*
 * A single facility as the server returns it: its id, alias, address and status, its coordinates
 * both as raw text and parsed, and the list of facility types attached to it.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class FacilityItem(
    @field:SerializedName("facility_id") val facilityId: String,
    @field:SerializedName("address") val address: String,
    @field:SerializedName("status") val status: String,
    @field:SerializedName("facility_alias") val facilityAlias: String,
    @field:SerializedName("coordinates_raw") val coordinatesRaw: String,
    @field:SerializedName("coordinates") val coordinates: Coordinates,
    @field:SerializedName("facility_types") val facilityTypes: List<FacilityType>,
)
