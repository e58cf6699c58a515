/*
 * Flow collector that turns each VideoScreenResult into a SetAttachment action on the add/edit
 * view model, tagged with the VIDEO preview type.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class VideoResultEmitter(
    private val viewModel: LegacyAddEditNoteViewModel
) : FlowCollector<VideoScreenResult> {
    /**
     * Only videoPath is read from the result. Each emission sets the attachment again, so the
     * latest video result is the last one applied.
     */
    override suspend fun emit(value: VideoScreenResult) {
        viewModel.onAction(
            LegacyAddEditNoteAction.SetAttachment(
                value.videoPath,
                AttachmentPreviewType.VIDEO
            )
        )
    }
}
