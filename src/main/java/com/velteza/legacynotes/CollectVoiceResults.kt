/*
 * Sends each result from the voice screen view model's resultFlow to a VoiceResultEmitter bound to
 * the add/edit view model.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectVoiceResults(
    voiceViewModel: VoiceScreenViewModel,
    viewModel: LegacyAddEditNoteViewModel
) {
    // Suspends the caller until the flow ends or is cancelled.
    voiceViewModel.resultFlow.collect(VoiceResultEmitter(viewModel))
}
