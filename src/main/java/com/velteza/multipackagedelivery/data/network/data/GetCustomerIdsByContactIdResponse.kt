package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * results starts as an empty list of DestinationDescription entries, total as null.
 */
data class GetCustomerIdsByContactIdResponse(
    @c_2("results")
    var results: ArrayList<DestinationDescription> = arrayListOf(),

    @c_2("total")
    var total: Int? = null
)
