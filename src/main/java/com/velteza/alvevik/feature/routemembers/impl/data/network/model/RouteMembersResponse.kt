package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import kb.c_2

/**
 * data has no default and may be null, so callers must handle null.
 */
data class RouteMembersResponse(
    @field:c_2("data") val data: List<RouteMemberDto>?,
)
