/*
 * Holds the pagination block of an order list reply, read by Gson through snake_case keys, and
 * supplies the total that OrderListResponse reports as its order count.
 */
package com.velteza.alvevik.retrofit.model.order

import com.google.gson.annotations.SerializedName
data class Meta(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("from")
    val from: Int,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("path")
    val path: String,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("row_id_field")
    val rowIdField: String,
    @SerializedName("to")
    val to: Int,
    @SerializedName("total")
    val total: Int
)
