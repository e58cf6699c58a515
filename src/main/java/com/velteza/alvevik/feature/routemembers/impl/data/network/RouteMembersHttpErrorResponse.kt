package com.velteza.alvevik.feature.routemembers.impl.data.network

import kb.c_2

/**
 * Every field is nullable, since an error body may omit any of them.
 */
internal data class RouteMembersHttpErrorResponse(
    val error: String? = null,
    val messages: List<String>? = null,
    @field:c_2("validation_errors")
    val validationErrors: Map<String, List<String>>? = null,
)
