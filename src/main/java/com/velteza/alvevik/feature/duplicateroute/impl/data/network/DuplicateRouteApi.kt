/*
 * Retrofit endpoint that asks the server to duplicate a route, with the route id in the URL path
 * and the new route's settings in the request body.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.data.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DuplicateRouteApi {
    @POST("modules/api/v5.0/routes/{route_id}/duplicate")
    suspend fun duplicateRoute(
        @Path("route_id") routeId: String,
        @Body body: DuplicateRouteRequest
    ): DuplicateRouteResponse
}
