/*
 * Builds a paged customer lookup body from customer ids, keeping the Java class name fixed.
 */
@file:JvmName("GetCustomersInfoBodyKt")

package com.velteza.multipackagedelivery.data.network.data

/**
 * The ids go into CustomerFilters, and page and pageSize pass through unchanged.
 */
fun createCustomerFilters(customerIds: List<String>, page: Int, pageSize: Int): GetCustomersInfoBody {

    return GetCustomersInfoBody(
            page = page,
            pageSize = pageSize,
            filters = CustomerFilters(customerIds)
    )
}
