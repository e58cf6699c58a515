/*
 * Defines the closed set of user actions for the legacy add/edit note screen as one sealed
 * UiAction hierarchy. Data classes carry the values the user picked or typed, and data objects
 * signal plain intents such as opening a picker, saving, deleting or going back.
 */
package com.velteza.legacynotes.presentation.addeditnote

import com.velteza.legacynotes.api.model.NoteActivityType
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * Because the interface is sealed, an exhaustive when over these actions must cover any subtype
 * added here.
 */
sealed interface LegacyAddEditNoteAction : UiAction {
    data class SelectType(val type: WorkflowNoteType) : LegacyAddEditNoteAction
    data class SelectActivityType(val activityType: NoteActivityType) : LegacyAddEditNoteAction
    data class UpdateCustomTypeAnswer(
        val customTypeId: Int,
        val value: String,
    ) : LegacyAddEditNoteAction

    data class OpenCustomTypeSelector(
        val customTypeId: Int,
    ) : LegacyAddEditNoteAction

    data class UpdateNoteText(val text: String) : LegacyAddEditNoteAction
    data class SetAttachment(
        val path: String,
        val type: AttachmentPreviewType,
    ) : LegacyAddEditNoteAction

    data object ClearAttachment : LegacyAddEditNoteAction

    data object OpenGallery : LegacyAddEditNoteAction
    data object OpenCamera : LegacyAddEditNoteAction
    data object OpenVoice : LegacyAddEditNoteAction
    data object OpenSignature : LegacyAddEditNoteAction
    data object OpenActivityTypeSelection : LegacyAddEditNoteAction

    data object Save : LegacyAddEditNoteAction
    data object Delete : LegacyAddEditNoteAction
    data object DiscardCancelled : LegacyAddEditNoteAction
    data object DiscardConfirmed : LegacyAddEditNoteAction
    data object BackPressed : LegacyAddEditNoteAction
}
