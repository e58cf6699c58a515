package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * status is nullable, so a missing value must be handled apart from false.
 */
data class SendResetCodeResponse(
    @field:c_2("status")
    val status: Boolean?,
)
