/*
 * Describes one address by its text, coordinates and depot flag, with an order_uuid that may be
 * null.
 */
package com.velteza.alvevik.ws.request.v4.optimization_problem_addresses

data class RawRouteDataAddress(
    var address: String,
    var lat: Double,
    var lng: Double,
    var is_depot: Boolean,
    var order_uuid: String?
)
