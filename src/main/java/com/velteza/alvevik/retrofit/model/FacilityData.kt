package com.velteza.alvevik.retrofit.model

import json.ApiField

/**
 * currentPageIndex with totalItemsCount lets a caller tell whether more pages remain.
 */
data class FacilityData(
    @field:ApiField("items") val facilities: List<FacilityItem>,
    @field:ApiField("current_page_index") val currentPageIndex: Int,
    @field:ApiField("total_items_count") val totalItemsCount: Int,
)
