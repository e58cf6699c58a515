package com.velteza.legacynotes.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * A custom-type tag attached to a server note.
 */
data class ServerNoteCustomTypeDto(
    @field:SerializedName("note_custom_type_id") val noteCustomTypeId: Long? = null,
    @field:SerializedName("note_custom_value")   val noteCustomValue: String? = null,
)
