/*
 * Collects Boolean values from a flow and hands each one to the view model as an avoidance-zone
 * violation update action.
 */
package app.navigation.routing

import app.navigation.ui.NavigationAction
import kotlinx.coroutines.flow.FlowCollector

class ActionEmitter(
    private val viewModel: NavigationViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        emitAction(value)
    }

    private suspend fun emitAction(value: Boolean) {
        viewModel.onAction(
            NavigationAction.UpdateAvoidanceZoneViolation(value)
        )
    }
}
