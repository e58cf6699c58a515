package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import kb.c_2

/**
 * Unlike RouteMemberDto, the name keys use a member_ prefix. member_id and member_type_title keep
 * the same keys in both.
 */
data class TeamUserDto(
    @field:c_2("member_id") val memberId: Long,
    @field:c_2("member_first_name") val firstName: String?,
    @field:c_2("member_last_name") val lastName: String?,
    @field:c_2("member_email") val email: String?,
    @field:c_2("member_type") val memberType: String? = null,
    @field:c_2("member_type_title") val memberTypeTitle: String? = null,
    @field:c_2("member_picture") val memberPicture: String? = null,
)
