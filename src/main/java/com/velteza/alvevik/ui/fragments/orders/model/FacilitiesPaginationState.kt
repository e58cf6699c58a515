/*
 * Tracks paging for facilities: the next page number, whether a load is running, and whether more
 * pages remain.
 */
package com.velteza.alvevik.ui.fragments.orders.model

data class FacilitiesPaginationState(
    val nextPage: Int = 1,
    val isLoading: Boolean = false,
    val hasMore: Boolean = true
)
