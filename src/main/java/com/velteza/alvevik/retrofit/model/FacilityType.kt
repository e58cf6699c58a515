/*
 * One type attached to a facility: its numeric id, its alias and whether it is the default type.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class FacilityType(
    @field:SerializedName("facility_type_id") val facilityTypeId:Int,
    @field:SerializedName("facility_type_alias") val facilityTypeAlias:String,
    @field:SerializedName("is_default") val isDefault:Boolean,
)
