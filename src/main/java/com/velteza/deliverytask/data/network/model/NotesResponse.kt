package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * When no argument is given, data is an empty list rather than null.
 */
data class NotesResponse(
    @c_2("data")
    val data: List<ServerNoteDto> = emptyList()
)
