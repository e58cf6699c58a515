/*
 * Holds a custom type id and current string value, serializable with kotlinx.serialization.
 */
package com.velteza.legacynotes.presentation.valueselection

import kotlinx.serialization.Serializable

@Serializable
data class NoteValueSelectionRoute(
    val customTypeId: Int,
    val currentValue: String,
)
