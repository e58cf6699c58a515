/*
 * One-off outcomes of the add/edit note screen: a save that carries the stored note's database id,
 * requests to open another screen along with its arguments, and a request to close.
 */
package com.velteza.legacynotes.presentation.addeditnote

/**
 * Sealed, so an exhaustive when must cover each subtype.
 */
sealed interface LegacyAddEditNoteEvent {
    data class Saved(val noteDbId: Long) : LegacyAddEditNoteEvent
    data class NavigateToActivityTypeSelection(val currentId: String?) : LegacyAddEditNoteEvent
    data class NavigateToCustomTypeSelector(val customTypeId: Int, val currentValue: String) : LegacyAddEditNoteEvent
    data class NavigateToSignatureScreen(val addressId: Long, val relatedEntityId: String) : LegacyAddEditNoteEvent
    data object NavigateToVoiceScreen : LegacyAddEditNoteEvent
    data object NavigateToPhotoScreen : LegacyAddEditNoteEvent
    data object NavigateToGallery : LegacyAddEditNoteEvent
    data object Close : LegacyAddEditNoteEvent
}
