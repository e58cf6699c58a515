/*
 * Sends each video result from the video screen view model's resultFlow to the add/edit view model
 * through a VideoResultEmitter.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.video.VideoScreenViewModel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectVideoResults(
    videoViewModel: VideoScreenViewModel,
    viewModel: LegacyAddEditNoteViewModel
) {
    // Suspends the caller until the flow ends or is cancelled.
    videoViewModel.resultFlow.collect(VideoResultEmitter(viewModel))
}
