package com.velteza.alvevik.retrofit.model

import json.ApiField

data class FacilityType(
    @field:ApiField("facility_type_id") val facilityTypeId:Int,
    @field:ApiField("facility_type_alias") val facilityTypeAlias:String,
    @field:ApiField("is_default") val isDefault:Boolean,
)
