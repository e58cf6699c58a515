/*
 * Keeps the current step index in line with route progress and forwards every update to the view
 * model.
 */
package app.navigation.routing

import app.navigation.ui.NavigationAction
import app.route.model.NavigationUpdate

class SessionStateHandler(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke(update: NavigationUpdate) {
        // A change in the maneuver index also clears the lane assistant info; updates that are not
        // Data skip this step.
        if (update is NavigationUpdate.Data && viewModel.currentStepIndex != update.nextManeuverIndex) {
            viewModel.setCurrentStepIndex(update.nextManeuverIndex)
            viewModel.onAction(NavigationAction.UpdateLaneAssistantInfo(emptyList()))
        }
        viewModel.routeProgressUpdated(update)
    }
}
