/*
 * Request body for a paged route data-table query, with nullable page and per_page, a required
 * filter and a timezone.
 */
package com.velteza.alvevik.retrofit.model.route

import com.google.gson.annotations.SerializedName
data class RouteDataTableRequestBody(
    @SerializedName("page") val page: Int?,
    @SerializedName("per_page") val perPage: Int?,
    @SerializedName("filters") val filters: RouteDataTableFilter,
    @SerializedName("timezone") val timezone: String
)
