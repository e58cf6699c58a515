/*
 * Response holding the returned Items under the items key, left empty when that key is absent.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class SendUnloadedItemsResponse(
    @SerializedName("items") var items: ArrayList<Items> = ArrayList()
)
