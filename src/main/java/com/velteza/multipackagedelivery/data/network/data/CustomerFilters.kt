/*
 * Gson filter body listing customer_id values, which default to an empty list.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class CustomerFilters(
    @SerializedName("customer_id")
    var customerId: List<String> = arrayListOf(),
)
