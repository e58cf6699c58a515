package com.velteza.legacynotes.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for filtering notes via POST /modules/api/v5.0/notes/filter.
 *
 * @property filters Filter parameters
 * @property page Page number for pagination
 * @property perPage Number of items per page
 */
data class NotesFilterRequest(
    @SerializedName("filters")
    val filters: NotesFilterParams,

    @SerializedName("page")
    val page: Int,

    @SerializedName("per_page")
    val perPage: Int,
)
