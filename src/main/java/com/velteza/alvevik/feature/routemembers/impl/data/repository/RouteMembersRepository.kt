/*
 * Declares the contract for team members and the member ids of a route: subscribe methods return
 * Flows of lists, while suspend refresh, fetch, add and remove calls report success or failure
 * through Result.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository

import kotlinx.coroutines.flow.Flow

interface RouteMembersRepository {
    /**
     * Emits only Unit, so collectors learn that something changed but not what.
     */
    val mutations: Flow<Unit>
    fun subscribeTeamMembers(): Flow<List<TeamMember>>
    fun subscribeTeamMembers(
        facilityIds: List<String>
    ): Flow<List<TeamMember>>
    /**
     * Both filters default to null, so callers may omit either one.
     */
    suspend fun refreshTeamMembers(
        query: String? = null,
        facilityIds: List<String>? = null
    ): Result<List<TeamMember>>
    fun subscribeMemberIds(routeId: String): Flow<List<Long>>
    suspend fun refreshMemberIds(routeId: String): Result<List<Long>>
    /**
     * Returns a nullable TeamMember rather than a Result, unlike fetchTeamMember.
     */
    suspend fun getCachedTeamMember(memberId: Long): TeamMember?
    suspend fun fetchTeamMember(memberId: Long): Result<TeamMember>
    /**
     * refresh defaults to true, so callers must pass false explicitly to opt out.
     */
    suspend fun addMembers(
        routeId: String,
        memberIds: List<Long>,
        refresh: Boolean = true
    ): Result<Unit>
    suspend fun removeMembers(
        routeId: String,
        memberIds: List<Long>,
        refresh: Boolean = true
    ): Result<Unit>
}
