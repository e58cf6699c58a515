package com.velteza.alvevik.feature.routemembers.impl.data.network

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMemberIdsRequest
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersResponse
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersWriteResponse
import uk.x_2
import yk.a_2
import yk.f_2
import yk.h_2
import yk.o_2
import yk.s_2

/**
 * All three calls use the same members path for a route; only the annotation on each sets the
 * operation.
 */
interface RouteMembersApi {
    @f_2("/modules/api/v5.0/routes/{route_id}/members")
    suspend fun getMembers(@s_2("route_id") routeId: String): x_2<RouteMembersResponse>

    @o_2("/modules/api/v5.0/routes/{route_id}/members")
    suspend fun addMembers(
        @s_2("route_id") routeId: String,
        @a_2 request: RouteMemberIdsRequest,
    ): x_2<RouteMembersWriteResponse>

    /**
     * The DELETE carries the member id list in a body, so hasBody must stay true.
     */
    @h_2(method = "DELETE", path = "/modules/api/v5.0/routes/{route_id}/members", hasBody = true)
    suspend fun removeMembers(
        @s_2("route_id") routeId: String,
        @a_2 request: RouteMemberIdsRequest,
    ): x_2<RouteMembersWriteResponse>
}
