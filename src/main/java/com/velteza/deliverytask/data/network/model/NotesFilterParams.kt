/*
 * Gson-serialized filter of route ids and route destination ids, both given as required string
 * lists.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class NotesFilterParams(
    @SerializedName("route_ids")
    val routeIds: List<String>,
    @SerializedName("route_destination_ids")
    val routeDestinationIds: List<String>
)
