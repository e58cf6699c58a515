/*
 * Maps each add/edit note event collected from a flow to one of the constructor's callbacks,
 * passing the event's fields as arguments. Events are handled one at a time in emission order, and
 * the callbacks run on the collecting coroutine.
 */
package com.velteza.legacynotes.presentation.addeditnote

import kotlinx.coroutines.flow.FlowCollector

class LegacyAddEditNoteEventCollector(
    private val onSaved: (Long) -> Unit,
    private val onNavigateToTypeSelection: (String?) -> Unit,
    private val onNavigateToCustomTypeSelector: (Int, String) -> Unit,
    private val onOpenSignature: (Long, String) -> Unit,
    private val onOpenVoice: () -> Unit,
    private val onOpenCamera: () -> Unit,
    private val onOpenGallery: () -> Unit,
    private val onBack: () -> Unit,
) : FlowCollector<LegacyAddEditNoteEvent> {
    override suspend fun emit(value: LegacyAddEditNoteEvent) {
        // Exhaustive over the sealed interface, so a new event type must be mapped here before
        // this compiles.
        when (value) {
            is LegacyAddEditNoteEvent.Saved -> onSaved(value.noteDbId)
            is LegacyAddEditNoteEvent.NavigateToActivityTypeSelection -> onNavigateToTypeSelection(value.currentId)
            is LegacyAddEditNoteEvent.NavigateToCustomTypeSelector -> onNavigateToCustomTypeSelector(
                value.customTypeId,
                value.currentValue,
            )
            is LegacyAddEditNoteEvent.NavigateToSignatureScreen -> onOpenSignature(
                value.addressId,
                value.relatedEntityId,
            )
            // Objects match by equality, not is.
            LegacyAddEditNoteEvent.NavigateToVoiceScreen -> onOpenVoice()
            LegacyAddEditNoteEvent.NavigateToPhotoScreen -> onOpenCamera()
            LegacyAddEditNoteEvent.NavigateToGallery -> onOpenGallery()
            LegacyAddEditNoteEvent.Close -> onBack()
        }
    }
}
