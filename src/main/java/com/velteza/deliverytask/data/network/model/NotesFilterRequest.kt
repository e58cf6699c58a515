/*
 * Body for a paged notes query, with NotesFilterParams nested under filters beside the page and
 * per_page integers.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class NotesFilterRequest(
    @SerializedName("filters")
    val filters: NotesFilterParams,
    @SerializedName("page")
    val page: Int,
    @SerializedName("per_page")
    val perPage: Int
)
