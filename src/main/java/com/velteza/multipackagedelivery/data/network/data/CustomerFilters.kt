package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Built without arguments, customerId starts as an empty list of ids.
 */
data class CustomerFilters(
    @c_2("customer_id")
    var customerId: List<String> = arrayListOf(),
)
