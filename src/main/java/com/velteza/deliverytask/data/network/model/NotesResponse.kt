/*
 * Gson reads the data array into ServerNoteDto items, defaulting to empty.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class NotesResponse(
    @SerializedName("data")
    val data: List<ServerNoteDto> = emptyList()
)
