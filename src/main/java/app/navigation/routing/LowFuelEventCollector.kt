/*
 * Collects navigation feature bus events and, when a low fuel level is detected, asks the view
 * model to show recommended stations for the event's alert.
 */
package app.navigation.routing

import com.velteza.alvevik.feature.navigation.api.NavigationFeatureEventBus
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.ui.NavigationAction

class LowFuelEventCollector(
    private val viewModel: NavigationViewModel,
) : FlowCollector<NavigationFeatureEventBus.Event> {
    override suspend fun emit(value: NavigationFeatureEventBus.Event) {
        onEvent(value)
    }

    private suspend fun onEvent(event: NavigationFeatureEventBus.Event) {
        // Only the low fuel event has a branch, so no other event type leads to an action.
        when (event) {
            is NavigationFeatureEventBus.Event.LowFuelLevelDetected -> {
                viewModel.onAction(NavigationAction.StationAction.OnShowRecommended(event.alert))
            }
        }
    }
}
