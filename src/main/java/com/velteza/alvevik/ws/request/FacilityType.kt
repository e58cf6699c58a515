/*
 * Holds one type a facility can have: a numeric id, an alias and an is_default flag.
 */
package com.velteza.alvevik.ws.request

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class FacilityType(
    @SerializedName("facility_type_id") val facilityTypeId: Int,
    @SerializedName("facility_type_alias") val facilityTypeAlias: String,
    @SerializedName("is_default") val isDefault: Boolean,
) : Serializable
