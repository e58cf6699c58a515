package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * data defaults to an empty list, so a new body carries no entries.
 */
data class SendUnloadedItemsBody(
    @c_2("data") var data: List<BulkDescription> = ArrayList()
)
