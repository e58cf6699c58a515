package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * The class represents a JSON body of the request.
 *
 * filters - A set of parameters used for filtering items data
 */
data class GetCompletedItemsBody(
    @SerializedName("filters")
    var filters: Filters? = Filters(),
)
