/*
 * Flow collector that sends DiscardConfirmed to the add/edit view model once for every Unit
 * emission. The emitted value carries no data.
 */
package com.velteza.legacynotes

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class DiscardConfirmationEmitter(
    private val viewModel: LegacyAddEditNoteViewModel
) : FlowCollector<Unit> {
    /**
     * Runs once per emission, so each request sends one action.
     */
    override suspend fun emit(value: Unit) {
        viewModel.onAction(LegacyAddEditNoteAction.DiscardConfirmed)
    }
}
