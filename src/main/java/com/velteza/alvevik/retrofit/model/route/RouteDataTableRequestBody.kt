package com.velteza.alvevik.retrofit.model.route

import kb.c_2

/**
 * page and perPage may be null, but filters and timezone must always be given.
 */
data class RouteDataTableRequestBody(
    @c_2("page") val page: Int?,
    @c_2("per_page") val perPage: Int?,
    @c_2("filters") val filters: RouteDataTableFilter,
    @c_2("timezone") val timezone: String
)
