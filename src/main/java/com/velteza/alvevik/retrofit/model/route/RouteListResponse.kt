/*
 * Gson model of a paged route list reply, with the routes under data plus page links and
 * pagination metadata.
 */
package com.velteza.alvevik.retrofit.model.route

import com.velteza.alvevik.ws.response.AbstractResponseData
import com.google.gson.annotations.SerializedName
/**
 * routeResponseList has an empty-list default but is nullable, so readers must handle null as well
 * as empty.
 */
data class RouteListResponse(
    @SerializedName("data") val routeResponseList: List<RouteResponse>? = emptyList(),
    @SerializedName("links") val links: Links? = null,
    @SerializedName("meta") val meta: Meta? = null
) : AbstractResponseData {

    /**
     * Page URLs as strings from links; any of them may be null, for example prev on the first
     * page.
     */
    data class Links(
        @SerializedName("first") val first: String? = null,
        @SerializedName("last") val last: String? = null,
        @SerializedName("prev") val prev: String? = null,
        @SerializedName("next") val next: String? = null
    )

    /**
     * Pagination counters and the request path from meta, all nullable.
     */
    data class Meta(
        @SerializedName("current_page") val currentPage: Int? = null,
        @SerializedName("from") val from: Int? = null,
        @SerializedName("last_page") val lastPage: Int? = null,
        @SerializedName("path") val path: String? = null,
        @SerializedName("per_page") val perPage: Int? = null,
        @SerializedName("to") val to: Int? = null,
        @SerializedName("total") val total: Int? = null
    )
}
