package app.model

import serialization.ApiField

/**
 * Carries both a single routeId and a routeIds list, which are stored independently.
 */
data class DeleteRouteResponse(
    @ApiField("deleted") val deleted: Boolean,
    @ApiField("async") val async: Boolean,
    @ApiField("route_id") val routeId: String,
    @ApiField("route_ids") val routeIds: ArrayList<String>,
)
