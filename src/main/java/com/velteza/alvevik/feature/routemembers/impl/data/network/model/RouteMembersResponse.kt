/*
 * Envelope for the member list. Because data is nullable, callers must handle its absence.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import com.google.gson.annotations.SerializedName

data class RouteMembersResponse(
    @field:SerializedName("data") val data: List<RouteMemberDto>?,
)
