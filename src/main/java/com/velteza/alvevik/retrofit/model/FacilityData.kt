/*
 * One page of facility results: the items, the current page index and the total item count.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class FacilityData(
    @field:SerializedName("items") val facilities: List<FacilityItem>,
    @field:SerializedName("current_page_index") val currentPageIndex: Int,
    @field:SerializedName("total_items_count") val totalItemsCount: Int,
)
