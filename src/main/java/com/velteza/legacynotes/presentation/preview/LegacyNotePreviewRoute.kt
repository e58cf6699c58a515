/*
 * Kotlinx-serializable data class holding a single Long, noteDbId.
 */
package com.velteza.legacynotes.presentation.preview

import kotlinx.serialization.Serializable

@Serializable
data class LegacyNotePreviewRoute(val noteDbId: Long)
