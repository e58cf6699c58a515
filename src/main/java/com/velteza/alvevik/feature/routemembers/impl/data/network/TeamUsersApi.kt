package com.velteza.alvevik.feature.routemembers.impl.data.network

import com.velteza.alvevik.feature.routemembers.impl.data.network.model.TeamUserDto
import uk.x_2
import yk.f_2
import yk.s_2
import yk.t_2

interface TeamUsersApi {
    /**
     * Both filters default to null, so callers can leave out either one.
     */
    @f_2("/modules/api/v5.0/team/users")
    suspend fun getUsers(
        @t_2("query") query: String? = null,
        @t_2("facility_ids[]") facilityIds: List<String>? = null,
    ): x_2<List<TeamUserDto>>

    @f_2("/modules/api/v5.0/team/users/{member_id}")
    suspend fun getUser(
        @s_2("member_id") memberId: Long,
    ): x_2<TeamUserDto>
}
