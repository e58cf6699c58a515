/*
 * Carries the filters block of an item search, which Gson writes as the item_id and
 * updated_timestamp arrays.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class SearchItemsFilter(
    @SerializedName("item_id") var itemId: ArrayList<String> = ArrayList(),
    @SerializedName("updated_timestamp") var updatedTimestamp: ArrayList<Int> = ArrayList()
)
