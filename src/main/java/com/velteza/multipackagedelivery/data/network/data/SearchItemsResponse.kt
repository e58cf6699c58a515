/*
 * Decoded page of item-search results; items defaults to empty and total to null when the key is
 * absent.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class SearchItemsResponse(

    @SerializedName("items") var items: List<Item> = ArrayList(),
    @SerializedName("total") var total: Int? = null
)
