/*
 * Holds a titled group of order details, where each item is a title and text pair decoded by Gson.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class DestinationTrackingOrderInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("items") val items: List<DestinationTrackingOrderInfoItem> = emptyList()
)
