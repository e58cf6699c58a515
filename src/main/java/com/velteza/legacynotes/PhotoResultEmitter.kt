/*
 * Flow collector that turns each PhotoScreenResult into a SetAttachment action on the add/edit
 * view model, tagged with the PHOTO preview type.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class PhotoResultEmitter(
    private val viewModel: LegacyAddEditNoteViewModel
) : FlowCollector<PhotoScreenResult> {
    /**
     * Only photoPath is read from the result. Each emission sets the attachment again, so the
     * latest photo result is the last one applied.
     */
    override suspend fun emit(value: PhotoScreenResult) {
        viewModel.onAction(
            LegacyAddEditNoteAction.SetAttachment(
                value.photoPath,
                AttachmentPreviewType.PHOTO
            )
        )
    }
}
