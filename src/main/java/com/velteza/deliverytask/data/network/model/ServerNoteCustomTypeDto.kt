/*
 * One custom type entry on a note: an optional type id paired with an optional string value.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class ServerNoteCustomTypeDto(
    @SerializedName("note_custom_type_id")
    val noteCustomTypeId: Long? = null,
    @SerializedName("note_custom_value")
    val noteCustomValue: String? = null
)
