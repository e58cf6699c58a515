package com.velteza.alvevik.retrofit.model

import json.ApiField

/**
 * Paging fields default to null, so a request built from filters alone leaves paging unset.
 */
data class FacilitiesRequestModel(
    val filters : FacilityRequestFilters,
    @field:ApiField("page")
    val page: Int? = null,
    @field:ApiField("per_page")
    val perPage: Int? = null
)
