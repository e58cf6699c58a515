package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * total is stored apart from items and stays null unless set.
 */
data class GetCompletedItemsResponse(
    @c_2("items")
    var items: ArrayList<CompletedItemData> = arrayListOf(),

    @c_2("total")
    var total: Int? = null
)
