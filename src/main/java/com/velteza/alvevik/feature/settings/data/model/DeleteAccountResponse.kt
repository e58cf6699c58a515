package com.velteza.alvevik.feature.settings.data.model

import kb.c_2

/**
 * result defaults to false, so a missing value reads as false.
 */
data class DeleteAccountResponse(
    @c_2("result") val result: Boolean = false
)
