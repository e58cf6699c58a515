package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Both lists are non-null with no default, so callers must supply each.
 */
data class NotesFilterParams(
    @c_2("route_ids")
    val routeIds: List<String>,
    @c_2("route_destination_ids")
    val routeDestinationIds: List<String>
)
