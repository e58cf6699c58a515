/*
 * Forwards each milestone event collected from a flow to the view model's route notifier.
 */
package app.navigation.routing

import kotlinx.coroutines.flow.FlowCollector
import app.route.model.MilestoneEvent

class ReadingCollector(private val viewModel: NavigationViewModel) : FlowCollector<MilestoneEvent> {
    override suspend fun emit(value: MilestoneEvent) = onReading(value)

    private suspend fun onReading(reading: MilestoneEvent) {
        viewModel.routeNotifierOf.notifyMilestone(reading)
    }
}
