package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersResponse
import retrofit2.Response

/** Requests the members of the route with [routeId]. */
internal suspend fun RouteMembersRepositoryImpl.refreshMemberIdsApiCall(
    routeId: String,
): Response<RouteMembersResponse> = routeMembersApi.getMembers(routeId)
