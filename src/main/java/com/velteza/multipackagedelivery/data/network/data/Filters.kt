package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Both id lists start empty when the filter is built without arguments.
 */
data class Filters(
    @c_2("route_id")
    var routeId: List<String> = arrayListOf(),

    @c_2("route_destination_id")
    var routeDestinationId: List<String> = arrayListOf()
)
