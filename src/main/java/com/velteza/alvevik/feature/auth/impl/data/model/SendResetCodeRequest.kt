package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * Request to send a reset code to email, tagged with lang.
 */
data class SendResetCodeRequest(
    @field:c_2("email")
    val email: String,
    @field:c_2("lang")
    val lang: String,
)
