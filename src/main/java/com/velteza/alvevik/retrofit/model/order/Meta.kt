package com.velteza.alvevik.retrofit.model.order

import kb.c_2

/**
 * Paging block of an order list response; it may be absent, and OrderListResponse then counts zero
 * orders.
 */
data class Meta(
    @c_2("current_page")
    val currentPage: Int,
    @c_2("from")
    val from: Int,
    @c_2("last_page")
    val lastPage: Int,
    @c_2("path")
    val path: String,
    @c_2("per_page")
    val perPage: Int,
    @c_2("row_id_field")
    val rowIdField: String,
    @c_2("to")
    val to: Int,
    @c_2("total")
    val total: Int
)
