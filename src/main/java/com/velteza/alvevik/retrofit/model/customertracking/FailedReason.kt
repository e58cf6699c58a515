package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Code and description both default to null, independently of each other.
 */
data class FailedReason(
    @c_2("code") val code: String? = null,
    @c_2("description") val description: String? = null
)
