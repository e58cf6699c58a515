/*
 * Holds one page of facilities, its page index and the total item count.
 */
package com.velteza.alvevik.domain.model

import com.velteza.alvevik.retrofit.model.FacilityItem

data class FacilitiesPageResult(
    val facilities: List<FacilityItem>,
    val currentPageIndex: Int,
    val totalItemsCount: Int
)
