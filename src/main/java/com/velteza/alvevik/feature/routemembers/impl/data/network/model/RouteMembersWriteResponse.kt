/*
 * Result of an add or remove call, reduced to the server's boolean status flag.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network.model

import com.google.gson.annotations.SerializedName

data class RouteMembersWriteResponse(
    @field:SerializedName("status") val status: Boolean,
)
