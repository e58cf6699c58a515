package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * items defaults to an empty list, but total stays null when unset.
 */
data class SearchItemsResponse(

    @c_2("items") var items: List<Item> = ArrayList(),
    @c_2("total") var total: Int? = null
)
