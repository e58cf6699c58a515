package com.velteza.legacynotes.data.network.model

import kb.c_2

/**
 * A custom-type tag attached to a server note.
 */
data class ServerNoteCustomTypeDto(
    @field:c_2("note_custom_type_id") val noteCustomTypeId: Long? = null,
    @field:c_2("note_custom_value")   val noteCustomValue: String? = null,
)
