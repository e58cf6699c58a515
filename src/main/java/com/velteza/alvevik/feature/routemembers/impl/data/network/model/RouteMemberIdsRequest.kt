package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import kb.c_2

/**
 * The same body is used for both adding and removing route members.
 */
data class RouteMemberIdsRequest(
    @field:c_2("member_ids") val memberIds: List<Long>,
)
