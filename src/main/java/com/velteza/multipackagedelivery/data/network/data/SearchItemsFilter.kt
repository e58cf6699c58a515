package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Both lists default to empty rather than null, so a new filter holds no values.
 */
data class SearchItemsFilter(
    @c_2("item_id") var itemId: ArrayList<String> = ArrayList(),
    @c_2("updated_timestamp") var updatedTimestamp: ArrayList<Int> = ArrayList()
)
