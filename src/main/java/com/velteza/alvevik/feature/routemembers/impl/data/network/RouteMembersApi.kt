/*
 * Declares the Retrofit calls that list, add and remove the members of one route, each keyed by
 * the route id in the path. Add and remove send the same id-list body and get the same write
 * response. Every call returns the raw Response, so callers must check the status code and error
 * body themselves.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMemberIdsRequest
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersResponse
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersWriteResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface RouteMembersApi {
    @GET("/modules/api/v5.0/routes/{route_id}/members")
    suspend fun getMembers(@Path("route_id") routeId: String): Response<RouteMembersResponse>

    @POST("/modules/api/v5.0/routes/{route_id}/members")
    suspend fun addMembers(
        @Path("route_id") routeId: String,
        @Body request: RouteMemberIdsRequest,
    ): Response<RouteMembersWriteResponse>

    @HTTP(method = "DELETE", path = "/modules/api/v5.0/routes/{route_id}/members", hasBody = true)
    suspend fun removeMembers(
        @Path("route_id") routeId: String,
        @Body request: RouteMemberIdsRequest,
    ): Response<RouteMembersWriteResponse>
}
