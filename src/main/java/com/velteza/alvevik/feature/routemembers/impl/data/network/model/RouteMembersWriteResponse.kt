package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import kb.c_2

/**
 * status is the only field read from add and remove responses.
 */
data class RouteMembersWriteResponse(
    @field:c_2("status") val status: Boolean,
)
