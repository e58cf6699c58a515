/*
 * Gson target for a route-members error body. Any of its three fields may be null.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.network

import com.google.gson.annotations.SerializedName

data class RouteMembersHttpErrorResponse(
    val error: String? = null,
    val messages: List<String>? = null,
    @field:SerializedName("validation_errors")
    val validationErrors: Map<String, List<String>>? = null,
)
