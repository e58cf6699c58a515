/*
 * Route-level values: a name, route_date and route_time stored as Long, and the two flags rt and
 * lock_last.
 */
package com.velteza.alvevik.ws.request.v4.optimization_problem_addresses

data class RawRouteDataParameters(
    var route_name: String,
    var route_date: Long,
    var route_time: Long,
    var rt: Boolean,
    var lock_last: Boolean
)
