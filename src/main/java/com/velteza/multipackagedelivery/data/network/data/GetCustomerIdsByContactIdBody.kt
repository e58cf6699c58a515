package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * destinationContactIds - A list of contact ids
 */
data class GetCustomerIdsByContactIdBody(
    @SerializedName("address_ids")
    val destinationContactIds: List<Long>
)
