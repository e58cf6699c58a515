package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class GetPricesRequestBody(

    @ApiField("page") var page: Int?= null,
    @ApiField("per_page") var perPage: Int? = null,
    @ApiField("filters") var filters: GetPricesRequestBodyFilters? = null

)
