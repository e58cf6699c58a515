package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * If either field is missing, the count is 0 and the list is empty.
 */
data class GetCustomersListDataResponse(
        @ApiField("total_items_count") var totalCount: Int = 0,
        @ApiField("items") var items: ArrayList<GetCustomerInfoResponse> = arrayListOf()
)
