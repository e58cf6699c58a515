package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.TeamUserDto
import retrofit2.Response

/** Requests the team user with [memberId]. */
internal suspend fun RouteMembersRepositoryImpl.fetchTeamMemberApiCall(
    memberId: Long,
): Response<TeamUserDto> = teamUsersApi.getUser(memberId)
