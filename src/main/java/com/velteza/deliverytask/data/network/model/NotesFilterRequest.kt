package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * page and perPage have no defaults or range checks, so callers pick the values.
 */
data class NotesFilterRequest(
    @c_2("filters")
    val filters: NotesFilterParams,
    @c_2("page")
    val page: Int,
    @c_2("per_page")
    val perPage: Int
)
