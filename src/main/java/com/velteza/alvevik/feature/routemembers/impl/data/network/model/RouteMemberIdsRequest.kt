/*
 * Body holding member ids, sent as member_ids for both add and remove.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import com.google.gson.annotations.SerializedName

data class RouteMemberIdsRequest(
    @field:SerializedName("member_ids") val memberIds: List<Long>,
)
