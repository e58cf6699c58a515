/*
 * Forwards each request on the notes view model's discardDetailRequests flow to the add/edit view
 * model as a DiscardConfirmed action.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectDiscardRequests(
    notesViewModel: LegacyNotesViewModel,
    viewModel: LegacyAddEditNoteViewModel
) {
    // collect suspends this coroutine for as long as the flow runs.
    notesViewModel.discardDetailRequests.collect(DiscardConfirmationEmitter(viewModel))
}
