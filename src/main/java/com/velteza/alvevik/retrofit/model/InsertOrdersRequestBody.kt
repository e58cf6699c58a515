package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Address
import kb.c_2

/**
 * Nothing here validates the request: insertInto may be blank and addresses may be empty.
 */
data class InsertOrdersRequestBody(
    @field:c_2("insert_into")
    val insertInto: String,
    @field:c_2("addresses")
    val addresses: List<Address>,
    @field:c_2("optimal_position")
    val optimalPosition: Boolean
)
