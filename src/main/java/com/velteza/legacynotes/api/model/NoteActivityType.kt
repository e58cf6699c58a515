/*
 * Pairs an id string with its display name, compared field by field.
 */
package com.velteza.legacynotes.api.model

data class NoteActivityType(
    val id: String,
    val displayName: String,
)
