package com.velteza.alvevik.retrofit.model

import kb.c_2

/**
 * Keeps only the status flag; no other field of the reply is held.
 */
data class MoveStopStatus(
    @field:c_2("status")
    val status: Boolean
)
