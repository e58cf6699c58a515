package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Both fields are nullable and default to null, so check each before use.
 */
data class ServerNoteCustomTypeDto(
    @c_2("note_custom_type_id")
    val noteCustomTypeId: Long? = null,
    @c_2("note_custom_value")
    val noteCustomValue: String? = null
)
