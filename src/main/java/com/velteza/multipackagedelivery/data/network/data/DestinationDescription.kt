package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * addressId is a Long while customerId is a String; any field may be null.
 */
data class DestinationDescription(
    @c_2("address_id")
    var addressId: Long? = null,

    @c_2("customer_id")
    var customerId: String? = null,

    @c_2("customer_name")
    var customerName: String? = null,

    @c_2("address_alias")
    var addressAlias: String? = null
)
