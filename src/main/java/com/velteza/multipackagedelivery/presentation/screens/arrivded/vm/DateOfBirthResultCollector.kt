/*
 * Handles date-of-birth check results: results for another destination are ignored, and an invalid
 * age opens the unable-to-complete flow on the view model.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.deliverytask.api.model.DateOfBirthResult
import kotlinx.coroutines.flow.FlowCollector

internal class DateOfBirthResultCollector(
    private val viewModel: DestinationArrivedViewModel
) : FlowCollector<DateOfBirthResult> {

    override suspend fun emit(value: DateOfBirthResult) {
        if (!viewModel.isDateOfBirthResultForCurrentDestination(value)) {
            return
        }
        // A valid age needs no action here.
        if (!value.isAgeValid) {
            viewModel.openUnableToComplete()
        }
    }

}
