/*
 * Gson model linking a numeric address_id to its customer id, customer name and address alias.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Each field stays null when its key is absent.
 */
data class DestinationDescription(
    @SerializedName("address_id")
    var addressId: Long? = null,

    @SerializedName("customer_id")
    var customerId: String? = null,

    @SerializedName("customer_name")
    var customerName: String? = null,

    @SerializedName("address_alias")
    var addressAlias: String? = null
)
