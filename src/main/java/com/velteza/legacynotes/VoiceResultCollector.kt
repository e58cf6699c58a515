/*
 * Turns each VoiceScreenResult collected from a flow into a voice attachment on the add/edit note
 * view model.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceResultCollector(
  private val viewModel: LegacyAddEditNoteViewModel,
) : FlowCollector<VoiceScreenResult> {

  /**
   * Each emission becomes one SetAttachment action, with no filtering of repeats or empty paths.
   */
  override suspend fun emit(value: VoiceScreenResult) {
    viewModel.onAction(
      LegacyAddEditNoteAction.SetAttachment(value.voicePath, AttachmentPreviewType.VOICE)
    )
  }
}
