/*
 * Request body for a paged item search; Gson omits null fields by default, so an unset page,
 * per_page or filters is not sent.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class SearchItemsFilteredBody(
    @SerializedName("page") var page: Int? = null,
    @SerializedName("per_page") var perPage: Int? = null,
    @SerializedName("filters") var filters: SearchItemsFilter? = null
)
