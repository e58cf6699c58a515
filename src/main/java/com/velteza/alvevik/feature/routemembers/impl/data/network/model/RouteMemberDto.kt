package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import kb.c_2

/**
 * Only memberId is required; the name and type fields default to null.
 */
data class RouteMemberDto(
    @field:c_2("member_id") val memberId: Long,
    @field:c_2("first_name") val firstName: String? = null,
    @field:c_2("last_name") val lastName: String? = null,
    @field:c_2("member_type_title") val memberTypeTitle: String? = null,
)
