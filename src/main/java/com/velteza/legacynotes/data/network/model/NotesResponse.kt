package com.velteza.legacynotes.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Response from the notes API containing a list of notes.
 *
 * @property data List of note DTOs returned from the server
 */
data class NotesResponse(
    @SerializedName("data")
    val data: List<ServerNoteDto> = emptyList(),
)
