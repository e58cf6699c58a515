package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * The class represents a JSON body of the request.
 *
 * filters - A set of parameters used for filtering items data
 */
data class GetCompletedItemsBody(
    @c_2("filters")
    var filters: Filters? = Filters(),
)
