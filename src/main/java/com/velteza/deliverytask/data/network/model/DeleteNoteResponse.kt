/*
 * Note-deletion reply: success flag, false by default, plus the note id.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class DeleteNoteResponse(
    @SerializedName("status") val status: Boolean = false,
    @SerializedName("note_id") val noteId: Long? = null
)
