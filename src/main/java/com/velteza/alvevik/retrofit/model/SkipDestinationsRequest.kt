package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the route update that marks stops as skipped: the route destination ids of the stops.
 */
data class SkipDestinationsRequest(
    @SerializedName("route_destination_ids")
    val routeDestinationIds: List<Long>,
)
