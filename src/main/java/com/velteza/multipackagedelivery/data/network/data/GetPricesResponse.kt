/*
 * Gson target for a prices reply holding price entries and a total.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * items starts as an empty list rather than null, but total can stay null.
 */
data class GetPricesResponse(
    @SerializedName("items")
    var items: ArrayList<PriceResponse> = arrayListOf(),
    @SerializedName("total")
    var total: Int? = null
)
