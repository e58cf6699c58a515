package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMemberIdsRequest
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersWriteResponse
import retrofit2.Response

/** Issues the add-members request. */
internal suspend fun RouteMembersRepositoryImpl.addMembersApiCall(
    routeId: String,
    memberIds: List<Long>,
): Response<RouteMembersWriteResponse> = routeMembersApi.addMembers(routeId, RouteMemberIdsRequest(memberIds))
