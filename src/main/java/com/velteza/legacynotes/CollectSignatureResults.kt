/*
 * Sends each result from the signature view model's resultFlow, a String, to the add/edit view
 * model through a SignatureResultEmitter.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.signature.vm.LegacyNotesSignatureViewModel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectSignatureResults(
    signatureViewModel: LegacyNotesSignatureViewModel,
    viewModel: LegacyAddEditNoteViewModel
) {
    // Suspends the caller until the flow ends or is cancelled.
    signatureViewModel.resultFlow.collect(SignatureResultEmitter(viewModel))
}
