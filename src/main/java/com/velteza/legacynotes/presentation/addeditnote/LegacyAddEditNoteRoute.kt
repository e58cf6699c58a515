/*
 * Serializable navigation route whose noteDbId defaults to -1L when omitted.
 */
package com.velteza.legacynotes.presentation.addeditnote

import kotlinx.serialization.Serializable

@Serializable
data class LegacyAddEditNoteRoute(
    val destinationId: Long,
    val noteDbId: Long = -1L,
)
