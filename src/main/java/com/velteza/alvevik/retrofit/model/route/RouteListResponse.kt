package com.velteza.alvevik.retrofit.model.route

import com.velteza.alvevik.ws.response.AbstractResponseData
import kb.c_2

/**
 * routeResponseList is typed nullable, so callers must handle null even though the Kotlin default
 * is an empty list.
 */
data class RouteListResponse(
    @c_2("data") val routeResponseList: List<RouteResponse>? = emptyList(),
    @c_2("links") val links: Links? = null,
    @c_2("meta") val meta: Meta? = null
) : AbstractResponseData {

    data class Links(
        @c_2("first") val first: String? = null,
        @c_2("last") val last: String? = null,
        @c_2("prev") val prev: String? = null,
        @c_2("next") val next: String? = null
    )

    /**
     * Every paging field is nullable, so a missing value is unknown rather than zero.
     */
    data class Meta(
        @c_2("current_page") val currentPage: Int? = null,
        @c_2("from") val from: Int? = null,
        @c_2("last_page") val lastPage: Int? = null,
        @c_2("path") val path: String? = null,
        @c_2("per_page") val perPage: Int? = null,
        @c_2("to") val to: Int? = null,
        @c_2("total") val total: Int? = null
    )
}
