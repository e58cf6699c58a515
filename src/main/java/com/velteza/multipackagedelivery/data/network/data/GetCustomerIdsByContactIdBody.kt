package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * destinationContactIds - A list of contact ids
 */
data class GetCustomerIdsByContactIdBody(
    @c_2("address_ids")
    val destinationContactIds: List<Long>
)
