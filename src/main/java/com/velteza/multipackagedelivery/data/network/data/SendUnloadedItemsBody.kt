/*
 * Request body that wraps the BulkDescription list under a single JSON data key.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class SendUnloadedItemsBody(
    @SerializedName("data") var data: List<BulkDescription> = ArrayList()
)
