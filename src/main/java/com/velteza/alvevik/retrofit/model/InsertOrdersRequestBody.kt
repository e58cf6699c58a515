/*
 * Request body asking to insert a list of addresses into the target named by insertInto,
 * serialized by Gson under snake_case JSON keys.
 */
package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Address
import com.google.gson.annotations.SerializedName
data class InsertOrdersRequestBody(
    @field:SerializedName("insert_into")
    val insertInto: String,
    @field:SerializedName("addresses")
    val addresses: List<Address>,
    @field:SerializedName("optimal_position")
    val optimalPosition: Boolean
)
