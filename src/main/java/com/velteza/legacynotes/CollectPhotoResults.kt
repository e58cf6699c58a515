/*
 * Sends each photo result from the photo screen view model's resultFlow to the add/edit view model
 * through a PhotoResultEmitter.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectPhotoResults(
    photoViewModel: PhotoScreenViewModel,
    viewModel: LegacyAddEditNoteViewModel
) {
    // Suspends the caller until the flow ends or is cancelled.
    photoViewModel.resultFlow.collect(PhotoResultEmitter(viewModel))
}
