/*
 * Gson response whose results list DestinationDescription entries, each tying an address_id to a
 * customer.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class GetCustomerIdsByContactIdResponse(
    @SerializedName("results")
    var results: ArrayList<DestinationDescription> = arrayListOf(),

    @SerializedName("total")
    var total: Int? = null
)
