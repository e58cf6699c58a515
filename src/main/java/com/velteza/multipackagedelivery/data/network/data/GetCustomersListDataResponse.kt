/*
 * Page of customer records returned by a list request.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * totalCount starts at 0 and items starts as an empty list.
 */
data class GetCustomersListDataResponse(
        @SerializedName("total_items_count") var totalCount: Int = 0,
        @SerializedName("items") var items: ArrayList<GetCustomerInfoResponse> = arrayListOf()
)
