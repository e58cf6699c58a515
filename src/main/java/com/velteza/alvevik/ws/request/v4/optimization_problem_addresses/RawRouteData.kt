/*
 * Holds one route as its list of addresses together with a single set of route parameters.
 */
package com.velteza.alvevik.ws.request.v4.optimization_problem_addresses

data class RawRouteData(
    var addresses: List<RawRouteDataAddress>,
    var parameters: RawRouteDataParameters
)
