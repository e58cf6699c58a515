package com.velteza.alvevik.feature.routemembers.impl.data.repository

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.TeamUserDto
import retrofit2.Response

/** Requests the team users matching [query] and [facilityIds]. */
internal suspend fun RouteMembersRepositoryImpl.refreshTeamMembersApiCall(
    query: String,
    facilityIds: List<String>,
): Response<List<TeamUserDto>> = teamUsersApi.getUsers(query, facilityIds)
