/*
 * Response wrapper whose "data" field holds one page of facilities.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class FacilitiesResponseModel(@field:SerializedName("data") val data: FacilityData)
