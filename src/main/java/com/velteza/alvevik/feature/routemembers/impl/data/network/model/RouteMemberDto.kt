/*
 * One entry of a route's member list, mapped from snake_case JSON keys. The names and the member
 * type title are nullable.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import com.google.gson.annotations.SerializedName

data class RouteMemberDto(
    @field:SerializedName("member_id") val memberId: Long,
    @field:SerializedName("first_name") val firstName: String? = null,
    @field:SerializedName("last_name") val lastName: String? = null,
    @field:SerializedName("member_type_title") val memberTypeTitle: String? = null,
)
