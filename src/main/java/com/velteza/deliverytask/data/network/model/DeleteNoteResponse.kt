package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * status defaults to false, so a missing status reads as failure.
 */
data class DeleteNoteResponse(
    @c_2("status") val status: Boolean = false,
    @c_2("note_id") val noteId: Long? = null
)
