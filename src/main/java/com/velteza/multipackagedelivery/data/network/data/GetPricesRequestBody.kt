/*
 * Optional paging and filters for a price request.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves null fields out of the JSON by default, so unset fields are not sent.
 */
data class GetPricesRequestBody(

    @SerializedName("page") var page: Int?= null,
    @SerializedName("per_page") var perPage: Int? = null,
    @SerializedName("filters") var filters: GetPricesRequestBodyFilters? = null

)
