package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * redirectTo is nullable, so the response may omit it; Success needs non-null.
 */
data class SamlLoginResponse(
    @field:c_2("redirect_to")
    val redirectTo: String?,
)
