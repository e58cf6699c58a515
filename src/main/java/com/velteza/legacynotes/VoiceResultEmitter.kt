/*
 * Turns each voice recording result into a VOICE attachment on the add/edit note view model, so a
 * results flow can be collected straight into it.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Same as VideoResultEmitter except for the path field read and the VOICE preview type.
 */
internal class VoiceResultEmitter(
    private val viewModel: LegacyAddEditNoteViewModel
) : FlowCollector<VoiceScreenResult> {
    override suspend fun emit(value: VoiceScreenResult) {
        // onAction runs directly on the collector's coroutine, and this code switches no
        // dispatcher.
        viewModel.onAction(
            LegacyAddEditNoteAction.SetAttachment(
                value.voicePath,
                AttachmentPreviewType.VOICE
            )
        )
    }
}
