/*
 * Status filter list, nested in FacilitiesRequestModel as its filters field.
 */
package com.velteza.alvevik.retrofit.model

data class FacilityRequestFilters(
    val status: List<Int>,
)
