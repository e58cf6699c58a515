package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Page, perPage and filters all default to null, so callers set each one they need.
 */
data class SearchItemsFilteredBody(
    @c_2("page") var page: Int? = null,
    @c_2("per_page") var perPage: Int? = null,
    @c_2("filters") var filters: SearchItemsFilter? = null
)
