/*
 * Paged request body for customer lookup, sent with "per_page" as the page size.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * filters starts as an empty CustomerFilters, while page and pageSize must always be supplied.
 */
data class GetCustomersInfoBody(
        @SerializedName("filters") var filters: CustomerFilters? = CustomerFilters(),
        @SerializedName("page") var page: Int,
        @SerializedName("per_page") var pageSize: Int
)
