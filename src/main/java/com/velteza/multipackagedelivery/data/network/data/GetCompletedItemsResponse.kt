/*
 * Gson response pairing the items array of CompletedItemData with an optional total.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class GetCompletedItemsResponse(
    @SerializedName("items")
    var items: ArrayList<CompletedItemData> = arrayListOf(),

    @SerializedName("total")
    var total: Int? = null
)
