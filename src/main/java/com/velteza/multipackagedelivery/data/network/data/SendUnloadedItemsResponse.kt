package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * items is a mutable ArrayList that starts empty, so callers can append to it directly.
 */
data class SendUnloadedItemsResponse(
    @c_2("items") var items: ArrayList<Items> = ArrayList()
)
