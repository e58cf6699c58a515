package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * page and pageSize have no defaults and must always be given. Filters default to a new
 * CustomerFilters.
 */
data class GetCustomersInfoBody(
        @ApiField("filters") var filters: CustomerFilters? = CustomerFilters(),
        @ApiField("page") var page: Int,
        @ApiField("per_page") var pageSize: Int
)
