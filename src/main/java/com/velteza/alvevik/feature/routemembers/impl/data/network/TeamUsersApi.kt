/*
 * Declares Retrofit calls that list team users, with optional filters, and fetch one user by
 * member id.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.TeamUserDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TeamUsersApi {
    /**
     * Retrofit leaves out null query values. The facility ids repeat the key once per id, so [3,7]
     * gives facility_ids[]=3&facility_ids[]=7.
     */
    @GET("/modules/api/v5.0/team/users")
    suspend fun getUsers(
        @Query("query") query: String? = null,
        @Query("facility_ids[]") facilityIds: List<String>? = null,
    ): Response<List<TeamUserDto>>

    @GET("/modules/api/v5.0/team/users/{member_id}")
    suspend fun getUser(
        @Path("member_id") memberId: Long,
    ): Response<TeamUserDto>
}
