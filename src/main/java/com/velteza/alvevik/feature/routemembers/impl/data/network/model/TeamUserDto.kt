/*
 * A team user as listed or fetched by TeamUsersApi. Its JSON keys carry a member_ prefix, unlike
 * RouteMemberDto, and every field except memberId is nullable. Type, title and picture default to
 * null.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import com.google.gson.annotations.SerializedName

data class TeamUserDto(
    @field:SerializedName("member_id") val memberId: Long,
    @field:SerializedName("member_first_name") val firstName: String?,
    @field:SerializedName("member_last_name") val lastName: String?,
    @field:SerializedName("member_email") val email: String?,
    @field:SerializedName("member_type") val memberType: String? = null,
    @field:SerializedName("member_type_title") val memberTypeTitle: String? = null,
    @field:SerializedName("member_picture") val memberPicture: String? = null,
)
