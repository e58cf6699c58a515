package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMemberIdsRequest
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersWriteResponse
import retrofit2.Response

/** Issues the remove-members request. */
internal suspend fun RouteMembersRepositoryImpl.removeMembersApiCall(
    routeId: String,
    memberIds: List<Long>,
): Response<RouteMembersWriteResponse> = routeMembersApi.removeMembers(routeId, RouteMemberIdsRequest(memberIds))
