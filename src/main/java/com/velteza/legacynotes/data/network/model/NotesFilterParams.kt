package com.velteza.legacynotes.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Filter parameters for notes query.
 *
 * @property routeIds List of route UIDs to filter by
 * @property routeDestinationIds List of route destination UIDs to filter by
 */
data class NotesFilterParams(
    @SerializedName("route_ids")
    val routeIds: List<String>,

    @SerializedName("route_destination_ids")
    val routeDestinationIds: List<String>,
)
