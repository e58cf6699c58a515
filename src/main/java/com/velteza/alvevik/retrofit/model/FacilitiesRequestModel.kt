/*
 * Request body for a paged facility query, made of status filters plus an optional page and page
 * size.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class FacilitiesRequestModel(
    val filters : FacilityRequestFilters,
    @field:SerializedName("page")
    val page: Int? = null,
    @field:SerializedName("per_page")
    val perPage: Int? = null
)
