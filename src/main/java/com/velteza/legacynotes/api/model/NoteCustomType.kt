/*
 * Immutable value holding one custom note type, its allowed values and its field kind.
 */
package com.velteza.legacynotes.api.model

data class NoteCustomType(
    val id: Int,
    val type: String,
    val rootOwnerMemberId: Int,
    val values: List<String>,
    val fieldType: NoteCustomTypeFieldType,
)
