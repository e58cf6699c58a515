/*
 * Gson model of one facility with its types, status text and code, address and coordinates. Only
 * the alias is declared nullable. Every nested type is Serializable, so the whole object can be
 * Java-serialized.
 */
package com.velteza.alvevik.ws.request

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class FacilityResponse(
    @SerializedName("facility_id") val facilityId: String,
    @SerializedName("facility_alias") val facilityAlias: String?,
    @SerializedName("facility_types") val facilityTypes: List<FacilityType>,
    @SerializedName("status") val status: String,
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("address") val address: String,
    @SerializedName("coordinates") val coordinates: CoordinatesDto,
) : Serializable
