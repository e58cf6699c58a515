/*
 * Gson model of a delete result, where a missing status reads as false and a missing note_id as
 * null.
 */
package com.velteza.legacynotes.data.network.model

import com.google.gson.annotations.SerializedName

data class DeleteNoteResponse(
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("note_id")
    val noteId: Long? = null
)
