/*
 * Gson filter of route_id and route_destination_id lists, empty by default, as
 * GetCompletedItemsBody sends them.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class Filters(
    @SerializedName("route_id")
    var routeId: List<String> = arrayListOf(),

    @SerializedName("route_destination_id")
    var routeDestinationId: List<String> = arrayListOf()
)
