/*
 * Flow collector that treats each emitted String as an attachment path. It sends that path to the
 * add/edit view model as SetAttachment with the SIGNATURE preview type.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class SignatureResultEmitter(
    private val viewModel: LegacyAddEditNoteViewModel
) : FlowCollector<String> {
    /**
     * The value is passed unchanged and is not checked here, so an empty string still becomes an
     * attachment.
     */
    override suspend fun emit(value: String) {
        viewModel.onAction(
            LegacyAddEditNoteAction.SetAttachment(
                value,
                AttachmentPreviewType.SIGNATURE
            )
        )
    }
}
