package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * messages and validationErrors start as fresh objects but stay nullable, so readers must still
 * handle null.
 */
data class AddBarcodesResponse(
    @c_2("status") var status: Boolean? = null,
    @c_2("code") var code: Int? = null,
    @c_2("exit_code") var exitCode: Int? = null,
    @c_2("error") var error: String? = null,
    @c_2("messages") var messages: Message? = Message(),
    @c_2("validation_errors") var validationErrors: ValidationErrors? = ValidationErrors(),
)
